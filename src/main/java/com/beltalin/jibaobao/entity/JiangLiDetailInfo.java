package com.beltalin.jibaobao.entity;

public class JiangLiDetailInfo {
	private String descr;
	private String jine;
	private String create_time;
	public String getDescr() {
		return descr;
	}
	public String getJine() {
		return jine;
	}
	public String getCreate_time() {
		return create_time;
	}

}
