/*
 * Pull-down listener on the shop home page that reloads goods from the first page.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

/**
 * 商城首页下拉刷新：从第一页重新加载商品
 */
class IndexHeaderRefreshListener implements PullToRefreshView.OnRefreshListener {

	final ShoppingActivity activity;

	IndexHeaderRefreshListener(ShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		// Page and list are reset before loading, so the results replace the old ones.
		activity.pageNo = 1;
		activity.goods.clear();
		activity.loadBrands();
	}
}
