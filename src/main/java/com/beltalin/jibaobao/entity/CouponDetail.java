/*
 * Public, mutable record for one goods detail, with an int result_code beside many string fields.
 */
package com.beltalin.jibaobao.entity;

import java.util.List;

public class CouponDetail {

	public int result_code;
	public String ConponJson;
	public String collect;
	public String address;
	/**
	 * avgXingji is a float and choujiang_bili a double, unlike the surrounding strings, so
	 * non-numeric text under those keys fails when bound.
	 */
	public float avgXingji;
	public double choujiang_bili;
	public String default_image;
	public String end_time;
	public String start_time;
	public String goods_desc;
	public String goods_id;
	public String goods_name;
	public String goodscomments;
	public String is_guoqitui;
	public String is_suishitui;
	public String is_yuyue;
	public String market_price;
	public String price;
	public String renjun;
	public String sales;
	public String stock;
	public String store_id;
	public String store_logo;
	public String store_name;
	public String tel;
	public List<String> twDetail;
	public String unuse_time_desc;
	public String use_rule_desc;
	public String use_time_desc;
}
