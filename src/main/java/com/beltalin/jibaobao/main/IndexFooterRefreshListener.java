/*
 * Pull-up listener on the shop home page that asks the activity for more goods with loadBrands.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

/**
 * 商城首页上拉加载下一页商品
 */
class IndexFooterRefreshListener implements PullToRefreshView.OnLoadMoreListener {

	final ShoppingActivity activity;

	IndexFooterRefreshListener(ShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		// Uses the current pageNo without resetting it or clearing the list.
		activity.loadBrands();
	}
}
