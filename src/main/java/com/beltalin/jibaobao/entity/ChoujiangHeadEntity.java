/*
 * Read-only model with three string values and two lists of nested rows. Both nested classes hold
 * userName and jine, and zhongJiangBoBao adds choujiangDate.
 */
package com.beltalin.jibaobao.entity;

import java.util.List;

public class ChoujiangHeadEntity {

	private String keYongChouJiangQuan;
	private String jiFen;
	private String shouYi;
	/**
	 * Under name-based binding such as Gson's, these field names are the JSON keys, including
	 * their different casing (zhongjiangtop versus zhongjiangBoBao). Renaming either one changes
	 * which key fills it.
	 */
	private List<zhongJiangTop> zhongjiangtop;
	private List<zhongJiangBoBao> zhongjiangBoBao;

	public String getKeYongChouJiangQuan() {
		return keYongChouJiangQuan;
	}

	public String getJiFen() {
		return jiFen;
	}

	public String getShouYi() {
		return shouYi;
	}

	public List<zhongJiangTop> getZhongjiangtop() {
		return zhongjiangtop;
	}

	public List<zhongJiangBoBao> getZhongjiangBoBao() {
		return zhongjiangBoBao;
	}

	/**
	 * Static, so instances need no enclosing ChoujiangHeadEntity when list elements are created.
	 */
	public static class zhongJiangTop {
		private String userName;
		private String jine;

		public String getUserName() {
			return userName;
		}

		public String getJine() {
			return jine;
		}
	}

	public static class zhongJiangBoBao {
		private String choujiangDate;
		private String jine;
		private String userName;

		public String getChoujiangDate() {
			return choujiangDate;
		}

		public String getJine() {
			return jine;
		}

		public String getUserName() {
			return userName;
		}
	}
}
