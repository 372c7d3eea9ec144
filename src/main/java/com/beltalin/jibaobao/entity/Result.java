/*
 * Code and message pair that MultipartUploader binds from the review reply with Gson.
 */
package com.beltalin.jibaobao.entity;

public class Result {

	/**
	 * An int, so a reply without this key leaves it at 0.
	 */
	public int result_code;
	public String msg;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
