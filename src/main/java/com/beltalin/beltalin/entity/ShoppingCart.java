/*
 * Keeps one process-wide cart holding line items grouped under string keys, together with an item
 * count. newInstance returns the same eagerly created object every time. setCartData recounts the
 * items, while setCount overwrites the count directly.
 */
package com.beltalin.beltalin.entity;

import java.util.List;
import java.util.Map;

public class ShoppingCart {

	private static ShoppingCart shoppingCart = new ShoppingCart();
	private Map<String, List<GoodsOrderDetail>> cartData;
	private int cartCount;

	private ShoppingCart() {
	}

	public static ShoppingCart newInstance() {
		return shoppingCart;
	}

	public int getCount() {
		return cartCount;
	}

	public void setCount(int cartCount) {
		this.cartCount = cartCount;
	}

	public Map<String, List<GoodsOrderDetail>> getCartData() {
		return cartData;
	}

	/**
	 * The count is the number of line items across all groups, not their quantities: groups of 2
	 * and 3 items give 5, and a null map gives 0.
	 */
	public void setCartData(Map<String, List<GoodsOrderDetail>> cartData) {
		this.cartData = cartData;
		int cartCount = 0;

		if (cartData != null) {
			for (List<GoodsOrderDetail> lgod : cartData.values()) {
				cartCount += lgod.size();
			}
		}
		this.cartCount = cartCount;
	}

}
