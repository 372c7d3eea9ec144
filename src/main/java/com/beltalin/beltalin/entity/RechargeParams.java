/*
 * Holds two strings, authAppId and authUserId, behind plain getters and setters; both stay null
 * until set.
 */
package com.beltalin.beltalin.entity;

public class RechargeParams {

	private String authAppId;
	private String authUserId;

	public String getAuthAppId() {
		return authAppId;
	}

	public void setAuthAppId(String authAppId) {
		this.authAppId = authAppId;
	}

	public String getAuthUserId() {
		return authUserId;
	}

	public void setAuthUserId(String authUserId) {
		this.authUserId = authUserId;
	}

}
