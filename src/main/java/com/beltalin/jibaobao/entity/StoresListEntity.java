/*
 * Read-only holder for one row of a store list, with id, category, distance and a list of
 * StoresConpon entries, all behind getters. Counts and distance are Strings, and every field stays
 * null until filled from outside.
 */
package com.beltalin.jibaobao.entity;

import java.util.List;

public class StoresListEntity {

	private String store_id;
	private String store_name;
	private String store_logo;
	private String address;
	private String avgxingji;
	private String cate_id;
	private String commentCount;
	private String couponCounts;
	private String distance;
	/**
	 * Null rather than empty when no entries were filled.
	 */
	private List<StoresConpon> list;

	public String getStore_id() {
		return store_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getStore_logo() {
		return store_logo;
	}

	public String getAddress() {
		return address;
	}

	public String getAvgxingji() {
		return avgxingji;
	}

	public String getCate_id() {
		return cate_id;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public String getCouponCounts() {
		return couponCounts;
	}

	public String getDistance() {
		return distance;
	}

	public List<StoresConpon> getList() {
		return list;
	}
}
