/*
 * Extends ShoppingsIndex.GuangGao with a title, and adds getImg plus setters for the inherited
 * public fields. Because it is a GuangGao subclass, its instances can go wherever GuangGao items
 * are expected.
 */
package com.beltalin.jibaobao.entity;

/**
 * 轮播图的一项：就是一条广告（ShoppingsIndex.GuangGao），多一个标题。
 */
public class ImagePlayEntity extends ShoppingsIndex.GuangGao {

	private String title;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}
}
