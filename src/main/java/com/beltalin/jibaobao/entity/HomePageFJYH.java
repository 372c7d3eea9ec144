/*
 * Read-only goods_name, price, sales and store_logo strings; store_logo is declared below the
 * getters but works like the others.
 */
package com.beltalin.jibaobao.entity;

public class HomePageFJYH {
	private String goods_name;
	private String price;
	private String sales;
	public String getGoods_name() {
		return goods_name;
	}
	public String getPrice() {
		return price;
	}
	public String getSales() {
		return sales;
	}


	private String store_logo;

	public String getStore_logo() {
		return store_logo;
	}
}
