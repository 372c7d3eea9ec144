/*
 * Read-only goods record with id, default image and price, all kept as strings.
 */
package com.beltalin.beltalin.entity;

public class TodayNewsGoods {

	private String goods_id;
	private String default_image;
	private String price;

	public String getGoods_id() {
		return goods_id;
	}

	public String getDefault_image() {
		return default_image;
	}

	public String getPrice() {
		return price;
	}
}
