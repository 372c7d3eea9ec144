/*
 * Load-more handler for the friends list. When host.friendList already holds host.totalCount
 * entries, it shows a toast and ends the footer; otherwise it advances host.page and appends the
 * next page through loadFriends(1).
 */
package com.beltalin.jibaobao.main;

import android.widget.Toast;

import com.beltalin.jibaobao.view.PullToRefreshView;

/**
 * 加载更多回调：已加载条数达到总数时提示并完成，否则页码 +1 后以 loadMode=1 追加加载。
 */
class FriendsLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {

	private final ActivityMyFriends host;

	FriendsLoadMoreListener(ActivityMyFriends host) {
		this.host = host;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		// Exact equality, e.g. a totalCount of 25 stops after three pages (10 + 10 + 5).
		if (host.totalCount == host.friendList.size()) {
			Toast.makeText(host, "没有更多数据了", Toast.LENGTH_SHORT).show();
			host.refreshView.onFooterRefreshComplete();
		} else {
			host.page = host.page + 1;
			host.loadFriends(1);
		}
	}
}
