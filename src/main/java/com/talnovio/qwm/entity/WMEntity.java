/*
 * Gson target for the single-name reply data: the queried name, its score, meaning, description,
 * best pick and other names. The score stays a string, and the tests compare it with
 * String.valueOf of the server's number.
 */
package com.talnovio.qwm.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 名字网名查询结果 (single? 的 data)
 */
public class WMEntity {
	@Expose
	private String name;
	@Expose
	private String namescore;
	@Expose
	private String meaning;
	@Expose
	private String desc;
	@Expose
	private String best;
	@Expose
	private List<String> other;

	public String getName() {
		return name;
	}

	public String getNamescore() {
		return namescore;
	}

	public void setNamescore(String namescore) {
		this.namescore = namescore;
	}

	public String getMeaning() {
		return meaning;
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
