/*
 * Mutable user record of sixteen string fields, returned by UserDao.queryOne through queryOneUser.
 * Most fields have a getter and a setter; goodsCount, storeCount and friendCount have getters
 * only. Counts such as bankCount and couponCount are strings, so arithmetic needs parsing first.
 * For example, Integer.parseInt("3") gives 3, while a null or empty value throws.
 */
package com.beltalin.jibaobao.entity;

public class MyUserInfo {

	private String userId;
	private String userName;
	private String nickName;
	private String portrait;
	private String gender;
	private String phoneMob;
	/**
	 * Kept as a string rather than a boolean, so it is compared as text.
	 */
	private String phoneMobBindStatus;
	private String bankCount;
	private String memberType;
	private String couponCount;
	private String collectCount;
	private String goodsCount;
	private String storeCount;
	private String friendCount;
	/**
	 * password and password2 are independent fields; setting one never changes the other.
	 */
	private String password;
	private String password2;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPhoneMob() {
		return phoneMob;
	}

	public void setPhoneMob(String phoneMob) {
		this.phoneMob = phoneMob;
	}

	public String getPhoneMobBindStatus() {
		return phoneMobBindStatus;
	}

	public void setPhoneMobBindStatus(String phoneMobBindStatus) {
		this.phoneMobBindStatus = phoneMobBindStatus;
	}

	public String getBankCount() {
		return bankCount;
	}

	public void setBankCount(String bankCount) {
		this.bankCount = bankCount;
	}

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public String getCouponCount() {
		return couponCount;
	}

	public void setCouponCount(String couponCount) {
		this.couponCount = couponCount;
	}

	public String getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	/**
	 * No setter here, so outside reflective binding this value stays as first filled or null; the
	 * same holds for storeCount and friendCount.
	 */
	public String getGoodsCount() {
		return goodsCount;
	}

	public String getStoreCount() {
		return storeCount;
	}

	public String getFriendCount() {
		return friendCount;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword2() {
		return password2;
	}

	public void setPassword2(String password2) {
		this.password2 = password2;
	}
}
