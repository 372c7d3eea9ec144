/*
 * The outer class only holds the nested data class, one saved goods entry with item_id, goods id,
 * name, default image, price, comments, haoping, yunfei and if_jifen. All are read-only strings,
 * and item_id is kept separately from goods_id.
 */
package com.beltalin.beltalin.entity;

public class ShouCang_shopping_entity {

	public static class data {
		private String item_id;
		private String goods_id;
		private String goods_name;
		private String default_image;
		private String price;
		private String comments;
		private String haoping;
		private String yunfei;
		private String if_jifen;

		public String getItem_id() {
			return item_id;
		}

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

		public String getComments() {
			return comments;
		}

		public String getHaoping() {
			return haoping;
		}

		public String getYunfei() {
			return yunfei;
		}

		public String getIf_jifen() {
			return if_jifen;
		}
	}
}
