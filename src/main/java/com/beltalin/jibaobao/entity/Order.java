/*
 * Read-only order row bound by Gson from the data.data array in MultipartUploader.getOrders,
 * matching field names to keys. Only status has a setter, so a shown status can be changed locally
 * without a reply.
 */
package com.beltalin.jibaobao.entity;

import java.util.List;

public class Order {
	/**
	 * Separate from status; setStatus leaves status_text unchanged.
	 */
	private String status_text;
	public String getStatus_text() {
		return status_text;
	}


	private String order_id;
	private String status;
	private String type;
	private List<OrderGoods> orderGoods;
	private String guajiang;

	public String getOrder_id() {
		return order_id;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public List<OrderGoods> getOrderGoods() {
		return orderGoods;
	}

	public String getGuajiang() {
		return guajiang;
	}

	/**
	 * Static, so Gson can create orderGoods list items without an Order instance.
	 */
	public static class OrderGoods {
		private String goods_name;
		private String goods_image;
		private String price;
		public String getGoods_name() {
			return goods_name;
		}
		public String getGoods_image() {
			return goods_image;
		}
		public String getPrice() {
			return price;
		}

		private String goods_id;

		public String getGoods_id() {
			return goods_id;
		}
	}
}
