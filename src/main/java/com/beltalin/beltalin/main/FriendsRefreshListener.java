/*
 * Pull-down handler for the friends list that restarts paging at page 1 and reloads in mode 0,
 * which clears the old entries before adding new ones.
 */
package com.beltalin.beltalin.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

class FriendsRefreshListener implements PullToRefreshView.OnRefreshListener {

	final DJKActivityMyFriends friendsActivity;

	FriendsRefreshListener(final DJKActivityMyFriends pFriendsActivity) {
		super();

		this.friendsActivity = pFriendsActivity;
	}

	@Override
	public void onRefresh(final PullToRefreshView pView) {
		this.friendsActivity.pageIndex = 1;
		this.friendsActivity.loadFriends(0);
	}

}
