/*
 * Read-only record of goods name, status text and creation time, all Strings behind getters.
 */
package com.beltalin.jibaobao.entity;

public class choujiang_query_entity {
	private String goods_name;
	private String status_text;
	private String create_time;
	public String getGoods_name() {
		return goods_name;
	}
	public String getStatus_text() {
		return status_text;
	}
	public String getCreate_time() {
		return create_time;
	}

}
