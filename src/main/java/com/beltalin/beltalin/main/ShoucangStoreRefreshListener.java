/*
 * On pull-down, resets ShouCangStore to page 1 and calls loadData(0), the same call the store
 * delete task uses to rebuild the list.
 */
package com.beltalin.beltalin.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

/**
 * 下拉刷新监听器
 */
class ShoucangStoreRefreshListener implements PullToRefreshView.OnRefreshListener {
	
	final ShouCangStore activity;

	ShoucangStoreRefreshListener(ShouCangStore activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		activity.page = 1;
		activity.loadData(0);
	}
}
