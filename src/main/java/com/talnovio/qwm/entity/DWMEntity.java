/*
 * Gson target for the couple-name reply data: score and description strings, the best pair and the
 * other entries. The tests show best and each other entry as two names joined by ||.
 */
package com.talnovio.qwm.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 情侣网名查询结果 (lover? 的 data)
 */
public class DWMEntity {
	@Expose
	private String namescore;
	@Expose
	private String desc;
	@Expose
	private String best;
	@Expose
	private List<String> other;

	public String getNamescore() {
		return namescore;
	}

	public void setNamescore(String namescore) {
		this.namescore = namescore;
	}

	public String getDesc() {
		return desc;
	}

	public String getBest() {
		return best;
	}

	public List<String> getOther() {
		return other;
	}
}
