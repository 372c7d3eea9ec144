/*
 * Home page item with image, title and link fields. RecommendListAdapter passes linkType, goodsId,
 * storeId and cateId to the link opener, and cateName is carried alongside. All fields are strings
 * with getters only.
 */
package com.beltalin.beltalin.entity;

public class HomePageEntity {

	private String img;
	private String title;
	private String linkType;
	private String goodsId;
	private String storeId;
	private String cateId;
	private String cateName;

	public String getImg() {
		return img;
	}

	public String getTitle() {
		return title;
	}

	public String getLinkType() {
		return linkType;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getCateId() {
		return cateId;
	}

	public String getCateName() {
		return cateName;
	}
}
