/*
 * The constructor sets only cateName. Nothing in this class sets cateId, so it stays null after
 * construction.
 */
package com.beltalin.beltalin.entity;

public class DJKSelfCategory {

	private String cateId;
	private String cateName;

	public DJKSelfCategory(String cateName) {
		this.cateName = cateName;
	}

	public String getCateId() {
		return cateId;
	}

	public String getCateName() {
		return cateName;
	}
}
