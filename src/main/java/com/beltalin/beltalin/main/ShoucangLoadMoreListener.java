/*
 * On pull-up, advances ShouCangShopping's page counter and calls loadData(1) to fetch that next
 * page.
 */
package com.beltalin.beltalin.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

/**
 * 上拉加载监听器
 */
class ShoucangLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
	
	final ShouCangShopping activity;

	ShoucangLoadMoreListener(ShouCangShopping activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		activity.page++;
		activity.loadData(1);
	}
}
