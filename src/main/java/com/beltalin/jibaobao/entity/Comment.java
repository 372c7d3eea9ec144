/*
 * Read-only user_name, xingji, content and create_time strings; nothing in the class assigns them,
 * so they stay null unless set reflectively.
 */
package com.beltalin.jibaobao.entity;

public class Comment {
	private String user_name;
	private String xingji;
	private String content;
	private String create_time;
	public String getUser_name() {
		return user_name;
	}
	public String getXingji() {
		return xingji;
	}
	public String getContent() {
		return content;
	}
	public String getCreate_time() {
		return create_time;
	}

}
