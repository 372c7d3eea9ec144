/*
 * Read-only record of user_id, user_name, email, shop_name, reg_time, last_login and logins
 * strings.
 */
package com.beltalin.jibaobao.entity;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so adding or removing fields changes the default
 * UID, and forms serialized earlier no longer read back.
 */
public class Myfriend implements Serializable {

	private String user_id;
	private String user_name;
	private String email;
	private String shop_name;
	private String reg_time;
	private String last_login;
	private String logins;

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getEmail() {
		return email;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getReg_time() {
		return reg_time;
	}

	public String getLast_login() {
		return last_login;
	}

	public String getLogins() {
		return logins;
	}
}
