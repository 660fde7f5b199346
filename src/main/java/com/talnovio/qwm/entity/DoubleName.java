/*
 * One list row holding a left name, a right name and an id. The tests expect ids counted from 1
 * across pages, so the twentieth row has id 20.
 */
package com.talnovio.qwm.entity;

/**
 * 列表的一行：左右两个名字
 */
public class DoubleName {
	private int id;
	private String leftName;
	private String rightName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLeftName() {
		return leftName;
	}

	public void setLeftName(String leftName) {
		this.leftName = leftName;
	}

	public String getRightName() {
		return rightName;
	}

	public void setRightName(String rightName) {
		this.rightName = rightName;
	}
}
