/*
 * Drives paging for the goods scroll view. Pulling down resets pageNo to 1 and reloads in replace
 * mode. Pulling up loads the next page in append mode while hasMore holds.
 */
package com.beltalin.beltalin.main;

import android.widget.ScrollView;
import android.widget.Toast;

import com.beltalin.beltalin.pullrefresh.PullToRefreshBase;

class QyzyPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
	
	QyzyPullRefreshListener(QYZYActivity activity){
		this.activity = activity;
	}
	
	final QYZYActivity activity;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		activity.pageNo = 1;
		activity.refreshGoods(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// With no more pages, no task runs to finish the refresh, so the spinner is closed here.
		if (!activity.hasMore) {
			Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
			activity.refreshLayout.onRefreshComplete();
		} else {
			activity.pageNo++;
			activity.refreshGoods(true);
		}
	}

}
