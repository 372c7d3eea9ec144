/*
 * Read-only goods record with id, name, default image, comments, freight, goodcommentrate and
 * if_jifen, all strings, so callers must parse any number or flag themselves.
 */
package com.beltalin.beltalin.entity;

public class DJKJifenGoods {

	private String goods_id;
	private String goods_name;
	private String default_image;
	private String comments;
	private String freight;
	private String goodcommentrate;
	private String if_jifen;

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getDefault_image() {
		return default_image;
	}

	public String getComments() {
		return comments;
	}

	public String getFreight() {
		return freight;
	}

	public String getGoodcommentrate() {
		return goodcommentrate;
	}

	public String getIf_jifen() {
		return if_jifen;
	}
}
