package com.beltalin.jibaobao.entity;

public class HomePageFJYH {

	private String store_logo;

	public String getStore_logo() {
		return store_logo;
	}
}
