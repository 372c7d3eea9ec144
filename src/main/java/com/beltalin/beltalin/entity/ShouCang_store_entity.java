/*
 * Holds the nested data class for one saved store entry with item_id, store_name, store_logo and
 * collectCount, all read-only strings.
 */
package com.beltalin.beltalin.entity;

public class ShouCang_store_entity {

	public static class data {
		private String item_id;
		private String store_name;
		private String store_logo;
		private String collectCount;

		public String getItem_id() {
			return item_id;
		}

		public String getStore_name() {
			return store_name;
		}

		public String getStore_logo() {
			return store_logo;
		}

		public String getCollectCount() {
			return collectCount;
		}
	}
}
