/*
 * On pull-up, compares total_count with the number of stores already listed. When they are equal,
 * it shows a no-more-data toast and ends the footer refresh itself; otherwise it advances the page
 * and calls loadData(1).
 */
package com.beltalin.beltalin.main;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.view.PullToRefreshView;

/**
 * 上拉加载监听器：未加载完时追加页码，已加载完提示无更多数据。
 */
class ShoucangStoreLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
	
	final ShouCangStore activity;

	ShoucangStoreLoadMoreListener(ShouCangStore activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		// 如果数据已加载完
		if (activity.total_count == activity.collection_items.size()) {
			CustomToast.showToast(activity, "没有更多数据了", 800);
			activity.mScrollView.onFooterRefreshComplete();
		} else {
			// 数据未加载完
			activity.page++;
			activity.loadData(1);
		}
	}
}
