/*
 * Full detail of one order: status, serial number, amounts, shipping fee, koushuiYue, yue,
 * yueJine, add, ship and pay times, consignee, address and phone, plus its orderGoods lines. Every
 * value is a string, so amounts and times must be parsed before any arithmetic or comparison. Only
 * the goods list has a setter, so a caller can replace the lines after the record is built.
 */
package com.beltalin.beltalin.entity;

import java.util.List;

public class OrderDetailsEntity {

	private String status;
	private String orderSn;
	private String orderAmount;
	private String shippingFee;
	private String koushuiYue;
	private String yue;
	private String yueJine;
	private String addTime;
	private String shipTime;
	private String payTime;
	private String regionName;
	private String address;
	private String consignee;
	private String phoneMob;
	/**
	 * May be null until set. The getter returns this same list object, so changes to it change the
	 * record.
	 */
	private List<orderGoods> orderGoods;

	public String getStatus() {
		return status;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public String getShippingFee() {
		return shippingFee;
	}

	public String getKoushuiYue() {
		return koushuiYue;
	}

	public String getYue() {
		return yue;
	}

	public String getYueJine() {
		return yueJine;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getShipTime() {
		return shipTime;
	}

	public String getPayTime() {
		return payTime;
	}

	public String getRegionName() {
		return regionName;
	}

	public String getAddress() {
		return address;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getPhoneMob() {
		return phoneMob;
	}

	public List<orderGoods> getOrderGoods() {
		return orderGoods;
	}

	public void setOrderGoods(List<orderGoods> orderGoods) {
		this.orderGoods = orderGoods;
	}

	/**
	 * One goods line of the order: goods id, name, image, price, quantity, two spec values with
	 * their names, seller_name, ifJifen, closed, dropState and if_show, all read-only strings.
	 */
	public static class orderGoods {
		private String goodsId;
		private String goodsName;
		private String goodsImage;
		private String price;
		private String quantity;
		private String spec1;
		private String spec2;
		private String specName1;
		private String specName2;
		private String seller_name;
		private String ifJifen;
		private String closed;
		private String dropState;
		private String if_show;

		public String getGoodsId() {
			return goodsId;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public String getGoodsImage() {
			return goodsImage;
		}

		public String getPrice() {
			return price;
		}

		public String getQuantity() {
			return quantity;
		}

		public String getSpec1() {
			return spec1;
		}

		public String getSpec2() {
			return spec2;
		}

		public String getSpecName1() {
			return specName1;
		}

		public String getSpecName2() {
			return specName2;
		}

		public String getSeller_name() {
			return seller_name;
		}

		public String getIfJifen() {
			return ifJifen;
		}

		public String getClosed() {
			return closed;
		}

		public String getDropState() {
			return dropState;
		}

		public String getIf_show() {
			return if_show;
		}
	}
}
