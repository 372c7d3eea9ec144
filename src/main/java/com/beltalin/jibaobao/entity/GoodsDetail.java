/*
 * Public-field goods detail carrying result_code and msg as in Result, mobile_desc_json as a
 * string list, and peisong_json as a nested object.
 */
package com.beltalin.jibaobao.entity;

import java.util.List;

public class GoodsDetail {

	public int result_code;
	public String msg;
	public String avgXingji;
	public String choujiang_bili;
	public String comments;
	public String description;
	public String goods_id;
	public String goods_name;
	public String image_url;
	public String market_price;
	public List<String> mobile_desc_json;
	/**
	 * An object with four string fields, not a string, despite the _json suffix.
	 */
	public peisong peisong_json;
	public String price;
	public String sales;
	public String stock;
	public String tel;
	public String yye_time;

	public static class peisong {
		public String fanwei;
		public String kuaidi;
		public String feiyong;
		public String shijian;
	}
}
