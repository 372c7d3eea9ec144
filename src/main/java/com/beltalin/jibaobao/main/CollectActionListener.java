/*
 * Pull-down listener on the goods detail page that reloads the detail.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.view.PullToRefreshView2;

/**
 * 商品详情下拉刷新：重新加载商品详情
 */
class CollectActionListener implements PullToRefreshView2.OnHeaderRefreshListener {
	final GoodsDetailActivity activity;

	CollectActionListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView2 view) {
		activity.loadGoodsDetail();
		// The header resets right after the load starts, not when it finishes.
		view.resetHeader();
	}
}
