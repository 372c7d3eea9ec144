/*
 * Read-only goods_id, goods_name, price, market_price, sales and choujiang_bili strings; goods_id
 * is declared apart from the rest but behaves the same.
 */
package com.beltalin.jibaobao.entity;

public class StoresConpon {
	private String goods_id;
	public String getGoods_id() {
		return goods_id;
	}


	private String goods_name;
	private String price;
	private String market_price;
	private String sales;
	private String choujiang_bili;

	public String getGoods_name() {
		return goods_name;
	}

	public String getPrice() {
		return price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public String getSales() {
		return sales;
	}

	public String getChoujiang_bili() {
		return choujiang_bili;
	}
}
