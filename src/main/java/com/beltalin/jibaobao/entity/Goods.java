/*
 * Page of goods: a pageSize string and a list of nested data rows holding goods_id, goods_name,
 * default_image and price.
 */
package com.beltalin.jibaobao.entity;

import java.util.List;

public class Goods {

	public String pageSize;
	public List<data> data;

	public static class data {
		public String goods_id;
		public String goods_name;
		public String default_image;
		public String price;
	}
}
