/*
 * Order list tab whose status filter is the empty string.
 */
package com.beltalin.beltalin.fragment;

public class Fragment_order_all extends Fragment_order_base {
	protected static final String TAG = "Fragment_order_all";

	@Override
	public String getOrderStatus() {
		return "";
	}

}
