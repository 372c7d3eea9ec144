package com.beltalin.jibaobao.entity;

import java.util.List;

public class Order {

	private String order_id;
	private String status;
	private String type;
	private List<OrderGoods> orderGoods;

	public String getOrder_id() {
		return order_id;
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

	public static class OrderGoods {
		private String goods_id;

		public String getGoods_id() {
			return goods_id;
		}
	}
}
