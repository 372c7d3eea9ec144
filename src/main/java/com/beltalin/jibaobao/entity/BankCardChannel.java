/*
 * Read-only name and code pair; nothing here assigns the fields.
 */
package com.beltalin.jibaobao.entity;

public class BankCardChannel {

	private String channelName;
	private String channelCode;

	public String getChannelName() {
		return channelName;
	}

	public String getChannelCode() {
		return channelCode;
	}
}
