/*
 * Describes one category: a name and a list of names, which Gson maps to the JSON keys typename
 * and namearray, plus an int id set only from code.
 */
package com.talnovio.qwm.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TypeData {
    private int mTypeId;
    @Expose
    @SerializedName(FIELD_TYPENAME)
    private String mTypename;
    @Expose
    @SerializedName(FIELD_NAMEARRAY)
    private List<String> mNamearrays;

    // Json 名称
    private static final String FIELD_TYPENAME      = "typename";
    private static final String FIELD_NAMEARRAY     = "namearray";
    /**
     * @param mTypeId the mTypeId to set
     */
    public void setTypeId(int mTypeId) {
        this.mTypeId = mTypeId;
    }
    /**
     * @param mTypename the mTypename to set
     */
    public void setTypename(String mTypename) {
        this.mTypename = mTypename;
    }
    /**
     * @return the mTypename
     */
    public String getTypename() {
        return mTypename;
    }
    /**
     * @param mNamearrays the mNamearrays to set
     */
    public void setNamearrays(List<String> mNamearrays) {
        this.mNamearrays = mNamearrays;
    }
    /**
     * @return the mNamearrays
     */
    public List<String> getNamearrays() {
        // Returns the held list without copying; null unless the setter or a parse filled it.
        return mNamearrays;
    }
}
