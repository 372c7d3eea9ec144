/*
 * Read-only set of seven string values, none assigned in this class, so they stay null unless
 * filled reflectively.
 */
package com.beltalin.jibaobao.entity;

public class MyFinancesInfo {

	private String yye_yue;
	private String chongzhi_jine_index;
	private String shouyi_yue;
	private String shouyi_yue_ing;
	private String choujiang_yue_ing;
	private String jifen;
	/**
	 * Also a String, so any yes/no meaning lies in its text, not in a boolean.
	 */
	private String shouyi_yue_forPay_enable;

	public String getYye_yue() {
		return yye_yue;
	}

	public String getChongzhi_jine_index() {
		return chongzhi_jine_index;
	}

	public String getShouyi_yue() {
		return shouyi_yue;
	}

	public String getShouyi_yue_ing() {
		return shouyi_yue_ing;
	}

	public String getChoujiang_yue_ing() {
		return choujiang_yue_ing;
	}

	public String getJifen() {
		return jifen;
	}

	public String getShouyi_yue_forPay_enable() {
		return shouyi_yue_forPay_enable;
	}
}
