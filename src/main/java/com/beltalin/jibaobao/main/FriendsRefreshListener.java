/*
 * Pull-to-refresh handler that resets host.page to 1 and reloads with loadFriends(0), which
 * replaces the list instead of appending to it.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

/**
 * 刷新好友列表回调：重置页码为 1，以 loadMode=0 重新加载。
 */
class FriendsRefreshListener implements PullToRefreshView.OnRefreshListener {

	private final ActivityMyFriends host;

	FriendsRefreshListener(ActivityMyFriends host) {
		this.host = host;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		host.page = 1;
		host.loadFriends(0);
	}
}
