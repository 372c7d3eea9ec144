/*
 * Read-only holder for one store's detail: text fields plus a coupon list and a goods list, each
 * reachable only through a getter. No constructor or setter assigns the fields, so each stays null
 * until it is filled from outside the class. Counts and ratings are kept as String, so callers
 * parse them themselves.
 */
package com.beltalin.jibaobao.entity;

import java.util.List;

public class StoresDetail {

	private String store_name;
	private String store_logo;
	private String address;
	private String tel;
	private String yye_time;
	private String avgxingji;
	private String collect;
	private String commentcount;
	private String couponCount;
	private String imageCount;
	private String file_path;
	private String description2;
	/**
	 * Null rather than empty when nothing filled it, so callers check it before iterating; goods
	 * behaves the same way.
	 */
	private List<CouponDetail> conpons;
	private List<GoodsDetail> goods;

	public String getStore_name() {
		return store_name;
	}

	public String getStore_logo() {
		return store_logo;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getYye_time() {
		return yye_time;
	}

	public String getAvgxingji() {
		return avgxingji;
	}

	public String getCollect() {
		return collect;
	}

	public String getCommentcount() {
		return commentcount;
	}

	public String getCouponCount() {
		return couponCount;
	}

	public String getImageCount() {
		return imageCount;
	}

	public String getFile_path() {
		return file_path;
	}

	public String getDescription2() {
		return description2;
	}

	public List<CouponDetail> getConpons() {
		return conpons;
	}

	public List<GoodsDetail> getGoods() {
		return goods;
	}
}
