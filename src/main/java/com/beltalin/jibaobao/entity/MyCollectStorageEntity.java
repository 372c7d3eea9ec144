/*
 * Read-only store_id, store_name, store_logo and collectCount strings; collectCount is camelCase
 * while the others are snake_case.
 */
package com.beltalin.jibaobao.entity;

public class MyCollectStorageEntity {
	private String store_id;
	private String store_name;
	private String store_logo;
	private String collectCount;
	public String getStore_id() {
		return store_id;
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
