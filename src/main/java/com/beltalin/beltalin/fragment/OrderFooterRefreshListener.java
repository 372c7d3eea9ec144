/*
 * Load-more handler for the order list: bumping the shared page counter before loadOrders makes
 * the fragment request the next page, which OrderListTask then appends.
 */
package com.beltalin.beltalin.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class OrderFooterRefreshListener implements PullToRefreshView.OnLoadMoreListener {

	OrderFooterRefreshListener(Fragment_order_base fragment_order_base) {
		this.fragment = fragment_order_base;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		fragment.page++;
		fragment.loadOrders();
	}

	final Fragment_order_base fragment;
}
