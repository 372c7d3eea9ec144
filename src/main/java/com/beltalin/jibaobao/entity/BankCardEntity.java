/*
 * Read-only record of nine string fields with getters only. Nothing in the class assigns them, so
 * they stay null unless filled reflectively, as Gson does by matching field names to JSON keys.
 */
package com.beltalin.jibaobao.entity;

public class BankCardEntity {

	private String id;
	private String userId;
	private String userName;
	private String bankCode;
	private String bankName;
	private String kahao;
	private String shenfenzheng;
	private String tel;
	/**
	 * A String, not a boolean, so callers compare its text.
	 */
	private String ifDefault;

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public String getKahao() {
		return kahao;
	}

	public String getShenfenzheng() {
		return shenfenzheng;
	}

	public String getTel() {
		return tel;
	}

	public String getIfDefault() {
		return ifDefault;
	}
}
