/*
 * Read-only set of five strings named after sort orders ending in _asc or _desc; nothing in the
 * class assigns them, so they stay null unless set reflectively.
 */
package com.beltalin.jibaobao.entity;

public class RankWordEntity {

	private String add_time_desc;
	private String price_asc;
	private String price_desc;
	private String sum_collects_desc;
	private String sum_sales_desc;

	public String getAdd_time_desc() {
		return add_time_desc;
	}

	public String getPrice_asc() {
		return price_asc;
	}

	public String getPrice_desc() {
		return price_desc;
	}

	public String getSum_collects_desc() {
		return sum_collects_desc;
	}

	public String getSum_sales_desc() {
		return sum_sales_desc;
	}
}
