/*
 * Pull-up handler for the friends list that either requests the next page or, when everything is
 * loaded, shows a toast and closes the footer.
 */
package com.beltalin.beltalin.main;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.view.PullToRefreshView;

class FriendsLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {

	final DJKActivityMyFriends friendsActivity;

	FriendsLoadMoreListener(final DJKActivityMyFriends pFriendsActivity) {
		super();

		this.friendsActivity = pFriendsActivity;
	}

	@Override
	public void onLoadMore(final PullToRefreshView pView) {
		// offset holds the server's totalCount, set by FriendsLoadTask. Example: with a totalCount
		// of 40 and 40 friends already in the list, no request is made.
		if (this.friendsActivity.offset == this.friendsActivity.friends.size()) {
			CustomToast.showToast(this.friendsActivity, "没有更多数据了", 800);
			this.friendsActivity.refreshView.onFooterRefreshComplete();
		} else {
			// The page is advanced first so the request asks for it. Mode 1 appends to the list
			// instead of replacing it.
			this.friendsActivity.pageIndex++;
			this.friendsActivity.loadFriends(1);
		}
	}

}
