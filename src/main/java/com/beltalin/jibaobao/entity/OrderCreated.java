/*
 * Holds one orderId string with a getter only.
 */
package com.beltalin.jibaobao.entity;

public class OrderCreated {

	private String orderId;

	public String getOrderId() {
		return orderId;
	}
}
