/*
 * Read-only order detail: order-level strings such as orderSn, orderAmount, shippingFee and the
 * consignee's address fields, plus a list of nested goods lines. Nothing in the class assigns
 * fields, so they stay null unless filled reflectively, e.g. by Gson matching field names. Amounts
 * are strings and must be parsed before summing, e.g. new BigDecimal("12.50").add(new
 * BigDecimal("8")) gives 20.50.
 */
package com.beltalin.jibaobao.entity;

import java.util.List;

public class OrderDetailsShoppingEntity {

	private String orderSn;
	private String orderAmount;
	private String shippingFee;
	private String addTime;
	private String regionName;
	private String address;
	private String consignee;
	private String phoneMob;
	private String choujiangbili;
	private String storeId;
	/**
	 * Uses this class's own OrderGoods, not Order.OrderGoods, which has the same simple name but
	 * different, snake_case fields; importing the wrong one binds nothing.
	 */
	private List<OrderGoods> orderGoods;

	public String getOrderSn() {
		return orderSn;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public String getShippingFee() {
		return shippingFee;
	}

	public String getAddTime() {
		return addTime;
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

	public String getChoujiangbili() {
		return choujiangbili;
	}

	public String getStoreId() {
		return storeId;
	}

	public List<OrderGoods> getOrderGoods() {
		return orderGoods;
	}

	/**
	 * Static, so list elements can be created without an enclosing instance.
	 */
	public static class OrderGoods {
		private String goodsName;
		private String goodsImage;
		private String goodsDesc;
		private String price;
		private String marketPrice;
		private String quantity;
		private String sales;
		private String specName1;
		private String spec1;
		private String spec2;
		private String code;
		private String endTime;
		/**
		 * is_guoqitui and is_suishitui stay snake_case among camelCase fields, so they bind to
		 * keys of the other naming style.
		 */
		private String is_guoqitui;
		private String is_suishitui;

		public String getGoodsName() {
			return goodsName;
		}

		public String getGoodsImage() {
			return goodsImage;
		}

		public String getGoodsDesc() {
			return goodsDesc;
		}

		public String getPrice() {
			return price;
		}

		public String getMarketPrice() {
			return marketPrice;
		}

		public String getQuantity() {
			return quantity;
		}

		public String getSales() {
			return sales;
		}

		public String getSpecName1() {
			return specName1;
		}

		public String getSpec1() {
			return spec1;
		}

		public String getSpec2() {
			return spec2;
		}

		public String getCode() {
			return code;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getIs_guoqitui() {
			return is_guoqitui;
		}

		public String getIs_suishitui() {
			return is_suishitui;
		}
	}
}
