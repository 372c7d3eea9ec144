/*
 * Read-only goods_id, goods_name, default_image and price strings with no setters, so values
 * arrive only reflectively.
 */
package com.beltalin.jibaobao.entity;

public class MyCollectionConponEntity {
	private String goods_id;
	private String goods_name;
	private String default_image;
	private String price;
	public String getGoods_id() {
		return goods_id;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public String getDefault_image() {
		return default_image;
	}
	public String getPrice() {
		return price;
	}

}
