/*
 * Read-only record of coupon, order and goods identifiers plus code and end_time, all strings.
 */
package com.beltalin.jibaobao.entity;

public class ConponEntity {

	private String coupon_id;
	private String order_id;
	private String goods_name;
	/**
	 * Separate field from goods_name, each with its own getter; neither ever fills the other.
	 */
	private String googs_name;
	private String code;
	private String end_time;

	public String getCoupon_id() {
		return coupon_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoogs_name() {
		return googs_name;
	}

	public String getCode() {
		return code;
	}

	public String getEnd_time() {
		return end_time;
	}
}
