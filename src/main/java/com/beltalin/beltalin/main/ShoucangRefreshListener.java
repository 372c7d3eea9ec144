/*
 * On pull-down, resets ShouCangShopping to page 1 and calls loadData(0), the same call the delete
 * task uses to rebuild the list.
 */
package com.beltalin.beltalin.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

/**
 * 下拉刷新监听器
 */
class ShoucangRefreshListener implements PullToRefreshView.OnRefreshListener {
	
	final ShouCangShopping activity;

	ShoucangRefreshListener(ShouCangShopping activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		activity.page = 1;
		activity.loadData(0);
	}
}
