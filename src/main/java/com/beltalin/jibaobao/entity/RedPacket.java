/*
 * Read-only paged list with page, totalPage, totalCount and sumJine as strings, plus a list of
 * nested data rows. The paging values must be parsed before comparing. For example, page "2" and
 * totalPage "3" parse to 2 < 3, which means a further page exists.
 */
package com.beltalin.jibaobao.entity;

import java.util.List;

public class RedPacket {

	private String page;
	private String totalPage;
	private String totalCount;
	private String sumJine;
	/**
	 * The field and its element class are both named data; in a type position inside RedPacket,
	 * data means the nested class.
	 */
	private List<data> data;

	public String getPage() {
		return page;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public String getSumJine() {
		return sumJine;
	}

	public List<data> getData() {
		return data;
	}

	/**
	 * Static, so rows are created without an enclosing RedPacket. RedPacketIn uses a different row
	 * class, datas, with other fields.
	 */
	public static class data {
		private String hongbao_id;
		private String create_time;
		private String jine;
		private String num;
		private String status_text;
		private String type_text;
		private String descr;
		private String bcount;
		private String bjine;

		public String getHongbao_id() {
			return hongbao_id;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getJine() {
			return jine;
		}

		public String getNum() {
			return num;
		}

		public String getStatus_text() {
			return status_text;
		}

		public String getType_text() {
			return type_text;
		}

		public String getDescr() {
			return descr;
		}

		public String getBcount() {
			return bcount;
		}

		public String getBjine() {
			return bjine;
		}
	}
}
