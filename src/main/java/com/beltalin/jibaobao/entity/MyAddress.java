/*
 * Getters and a state setter over fields inherited from DjkAddress. These fields are read directly
 * across packages, so they must stay protected or public in DjkAddress.
 */
package com.beltalin.jibaobao.entity;

/**
 * DjkAddress 的另一个名字：字段在 DjkAddress 里，这里只加读取方法。
 */
public class MyAddress extends com.beltalin.beltalin.entity.DjkAddress {

	public String getAddrId() {
		return addrId;
	}

	public String getUserId() {
		return userId;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getRegionName() {
		return regionName;
	}

	public String getAddress() {
		return address;
	}

	public String getPhoneMob() {
		return phoneMob;
	}

	public String getZipcode() {
		return zipcode;
	}

	/**
	 * state is the only inherited field given a setter here.
	 */
	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}
}
