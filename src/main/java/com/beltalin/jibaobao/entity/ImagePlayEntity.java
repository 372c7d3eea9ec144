package com.beltalin.jibaobao.entity;

public class ImagePlayEntity {

	private String img;
	private String title;
	private String linkType;
	private String goodsId;
	private String storeId;
	private String cateId;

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
