/*
 * Read-only category record holding cateId, title, subcate and img strings, with no constructor or
 * setter declared.
 */
package com.beltalin.beltalin.entity;

public class DJKSelfCategory2 {

	private String cateId;
	private String title;
	private String subcate;
	private String img;

	public String getCateId() {
		return cateId;
	}

	public String getTitle() {
		return title;
	}

	public String getSubcate() {
		return subcate;
	}

	public String getImg() {
		return img;
	}
}
