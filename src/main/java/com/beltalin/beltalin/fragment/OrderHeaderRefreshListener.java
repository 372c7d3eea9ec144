/*
 * Pull-down handler for the order list: it empties the fragment's orders and resets page to 1
 * before reloading.
 */
package com.beltalin.beltalin.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class OrderHeaderRefreshListener implements PullToRefreshView.OnRefreshListener {

	OrderHeaderRefreshListener(Fragment_order_base fragment_order_base) {
		this.fragment = fragment_order_base;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		// Clearing comes first because OrderListTask only ever appends, so without it the fresh
		// first page would be added after the old rows.
		fragment.orderList.clear();
		fragment.page = 1;
		fragment.loadOrders();
	}

	final Fragment_order_base fragment;
}
