/*
 * Read-only holder for one red-packet record: type text, descr, num and a list of details rows.
 * Every value is a String filled from outside, and the list is null until set.
 */
package com.beltalin.jibaobao.entity;

import java.util.List;

public class hongbao_detail_entity {

	private String type_text;
	private String descr;
	private String num;
	private List<details> details;

	public String getType_text() {
		return type_text;
	}

	public String getDescr() {
		return descr;
	}

	public String getNum() {
		return num;
	}

	public List<details> getDetails() {
		return details;
	}

	/**
	 * Static nested type, so rows exist without an outer instance; each row carries nick_name,
	 * status and jine.
	 */
	public static class details {
		private String nick_name;
		public String getNick_name() {
			return nick_name;
		}

		private String status;
		private String jine;

		public String getStatus() {
			return status;
		}

		public String getJine() {
			return jine;
		}
	}
}
