/*
 * Pairs an integer error code with one TypeData payload; both are set and read through plain
 * accessors that do no checks.
 */
package com.talnovio.qwm.json;

public class QData {
    private TypeData mDatum; //data
    private int mErrno; //errno

    private static final String FIELD_ERRNO     = "errno";
    private static final String FIELD_DATA      = "data";
    /**
     * @param mDatum the mDatum to set
     */
    public void setDatum(TypeData mDatum) {
        this.mDatum = mDatum;
    }

    /**
     * @return the mDatum
     */
    public TypeData getDatum() {
        // Returns the stored reference as is, so it stays null until setDatum has been called.
        return mDatum;
    }

    /**
     * @param mErrno the mErrno to set
     */
    public void setErrno(int mErrno) {
        this.mErrno = mErrno;
    }

    /**
     * @return the mErrno
     */
    public int getErrno() {
        return mErrno;
    }
}
