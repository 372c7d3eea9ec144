/*
 * Order summary: ids, serial number, status, type, amount, authUserId, authAppId, invoice number,
 * yueJine, is_ziying, seller_name and its OrderGoods lines. status is the only field with a
 * setter, so a caller can update an order's status in place.
 */
package com.beltalin.beltalin.entity;

import java.util.List;

public class OrderEntity {

	private String order_id;
	private String order_sn;
	private String status;
	private String type;
	private String order_amount;
	private String authUserId;
	private String authAppId;
	private String invoice_no;
	private String yueJine;
	private String is_ziying;
	private String seller_name;
	private List<OrderGoods> orderGoods;

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public String getAuthUserId() {
		return authUserId;
	}

	public String getAuthAppId() {
		return authAppId;
	}

	public String getInvoice_no() {
		return invoice_no;
	}

	public String getYueJine() {
		return yueJine;
	}

	public String getIs_ziying() {
		return is_ziying;
	}

	public String getSeller_name() {
		return seller_name;
	}

	/**
	 * Returns the stored list itself, which may be null.
	 */
	public List<OrderGoods> getOrderGoods() {
		return orderGoods;
	}

	/**
	 * One goods line: rec_id, goods id, name, image, price, quantity, a single specification
	 * string and if_jifen, all read-only strings.
	 */
	public static class OrderGoods {
		private String rec_id;
		private String goods_id;
		private String goods_name;
		private String goods_image;
		private String price;
		private String quantity;
		private String specification;
		private String if_jifen;

		public String getRec_id() {
			return rec_id;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public String getGoods_image() {
			return goods_image;
		}

		public String getPrice() {
			return price;
		}

		public String getQuantity() {
			return quantity;
		}

		public String getSpecification() {
			return specification;
		}

		public String getIf_jifen() {
			return if_jifen;
		}
	}
}
