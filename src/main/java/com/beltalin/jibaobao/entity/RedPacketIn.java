/*
 * Same paging fields as RedPacket, but its rows are the nested datas class, which carries portrait
 * and send_nick_name instead of status, type and count fields.
 */
package com.beltalin.jibaobao.entity;

import java.util.List;

public class RedPacketIn {

	private String page;
	private String totalPage;
	private String totalCount;
	private String sumJine;
	/**
	 * The field is named data while its element type is datas, so under name-based binding the
	 * JSON key is still data.
	 */
	private List<datas> data;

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

	public List<datas> getData() {
		return data;
	}

	public static class datas {
		private String hongbao_id;
		private String create_time;
		private String jine;
		private String portrait;
		private String send_nick_name;

		public String getHongbao_id() {
			return hongbao_id;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getJine() {
			return jine;
		}

		public String getPortrait() {
			return portrait;
		}

		public String getSend_nick_name() {
			return send_nick_name;
		}
	}
}
