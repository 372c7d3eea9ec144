/*
 * Same pattern as RankWordEntity, with seven sort-named strings including distance and renjun
 * variants. Only add_time_desc and sum_sales_desc share names with RankWordEntity, so code written
 * for one does not carry over to the other.
 */
package com.beltalin.jibaobao.entity;

public class RankWordStore {

	private String add_time_desc;
	private String distance_asc;
	private String sum_sales_desc;
	private String sum_comments_desc;
	private String sum_coupons_desc;
	private String renjun_asc;
	private String renjun_desc;

	public String getAdd_time_desc() {
		return add_time_desc;
	}

	public String getDistance_asc() {
		return distance_asc;
	}

	public String getSum_sales_desc() {
		return sum_sales_desc;
	}

	public String getSum_comments_desc() {
		return sum_comments_desc;
	}

	public String getSum_coupons_desc() {
		return sum_coupons_desc;
	}

	public String getRenjun_asc() {
		return renjun_asc;
	}

	public String getRenjun_desc() {
		return renjun_desc;
	}
}
