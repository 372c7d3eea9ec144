/*
 * Drives paging of the store goods list. Pull-down restarts from page 1 with loadGoods(false);
 * pull-up advances the page and calls loadGoods(true) unless canLoadMore is false. Both handlers
 * end the refresh indicator right after starting the load rather than waiting for it to finish.
 */
package com.beltalin.beltalin.main;

import android.widget.ScrollView;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.pullrefresh.PullToRefreshBase;

/**
 * 下拉刷新/上拉加载更多监听器：重置页码并刷新商品数据。
 */
class StoreRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

	final StoresActivity activity;

	StoreRefreshListener(StoresActivity activity) {
		this.activity = activity;
	}

	/**
	 * 下拉刷新：重置页码，重新加载商品数据。
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		activity.page = 1;
		activity.loadGoods(false);
		activity.pullScrollView.onRefreshComplete();
	}

	/**
	 * 上拉加载更多：有更多数据时加载下一页，否则提示无数据。
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (!activity.canLoadMore) {
			CustomToast.showToast(activity, "没有更多数据了", 2000);
		} else {
			// The page is advanced before loadGoods because StoreGoodsTask reads activity.page
			// when it runs, and it steps the page back if that page is empty.
			activity.page = activity.page + 1;
			activity.loadGoods(true);
		}
		activity.pullScrollView.onRefreshComplete();
	}
}
