/*
 * Holds one attribute, given by id, default value and name, along with two pieces of UI state:
 * whether it is open and a check string.
 */
package com.beltalin.beltalin.entity;

public class ShaixuanEntity {

	/**
	 * isOpen starts false and check starts as an empty string rather than null, so both can be
	 * read before any setter runs; the three attr fields start null.
	 */
	private boolean isOpen = false;

	private String check = "";

	private String attr_id;

	private String def_value;

	private String attr_name;

	public boolean isOpen() {
		return isOpen;
	}

	public void setIsOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public String getCheck() {
		return check;
	}

	public void setCheck(String check) {
		this.check = check;
	}

	public String getAttr_id() {
		return attr_id;
	}

	public void setAttr_id(String attr_id) {
		this.attr_id = attr_id;
	}

	public String getDef_value() {
		return def_value;
	}

	public void setDef_value(String def_value) {
		this.def_value = def_value;
	}

	public String getAttr_name() {
		return attr_name;
	}

	public void setAttr_name(String attr_name) {
		this.attr_name = attr_name;
	}

}
