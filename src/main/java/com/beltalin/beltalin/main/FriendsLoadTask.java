/*
 * Background task that loads one page of the user's friends for DJKActivityMyFriends and merges it
 * into the activity's shared state. It reads pageIndex and userId from the activity to build a
 * "MyAccounts.Friends" request. On reply it updates friends, the adapter, offset and pageIndex,
 * and always ends both pull-to-refresh indicators. The refresh and load-more listeners set
 * pageIndex before starting it.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class FriendsLoadTask extends DJKAsyncTask {

	final DJKActivityMyFriends friendsActivity;
	/**
	 * A loadMode of 0 replaces the list, and any other value appends the page to it.
	 */
	final int loadMode;

	FriendsLoadTask(final DJKActivityMyFriends pFriendsActivity, final Context pContext, final int pLoadMode) {
		super(pContext);
		this.friendsActivity = pFriendsActivity;
		this.loadMode = pLoadMode;
	}

	protected Object doInBackground(final Object[] pArg0) {
		return this.requestFriends((Void[]) pArg0);
	}

	@Override
	protected void onPostExecute(final Object pResult) {
		this.parseFriends((String) pResult);
	}

	protected String requestFriends(final Void... params) {
		final Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("userId", this.friendsActivity.userId);
		// The page number is 1-based, since a refresh resets it to 1. Each page asks for 20
		// friends.
		paramMap.put("page", String.valueOf(this.friendsActivity.pageIndex));
		paramMap.put("pageSize", String.valueOf(20));

		return ConstructeParamsAndSendHttp.postJsonData("http://api.example/app/call", ConstructeParamsAndSendHttp.createParams("MyAccounts.Friends", paramMap, false, this.friendsActivity));
	}

	protected void parseFriends(final String result) {

		super.onPostExecute(result);
		try {
			if (JsonUtil.checkResult(result)) {
				final String object = String.valueOf(JsonUtil.getValue(result, "data"));

				// mode 0 is a fresh load, so drop the old entries first
				if (this.loadMode == 0) {
					this.friendsActivity.friends.clear();
				}

				this.friendsActivity.friends.addAll(JsonUtil.getMyfriends(object));
				// The adapter may not exist yet, and in that case the list is only filled.
				if (this.friendsActivity.friendAdapter != null) {
					this.friendsActivity.friendAdapter.notifyDataSetChanged();
				}
				// offset stores the server's totalCount, not the number of rows loaded.
				// FriendsLoadMoreListener compares it with friends.size() to decide whether more
				// pages exist.
				friendsActivity.offset = Integer.parseInt(JsonUtil.getValue(object, "totalCount"));
				this.friendsActivity.refreshView.onHeaderRefreshComplete();
				this.friendsActivity.refreshView.onFooterRefreshComplete();
			} else {
				CustomToast.showToast(this.friendsActivity, JsonUtil.getValue(result, "msg"), 800);
				// This undoes the increment made by load-more, so a retry asks for the same page
				// again. Example: page 3 fails, pageIndex drops back to 2, and the next pull
				// requests 3 again. It never goes below 1.
				if (this.friendsActivity.pageIndex > 1)
					this.friendsActivity.pageIndex--;
				this.friendsActivity.refreshView.onHeaderRefreshComplete();
				this.friendsActivity.refreshView.onFooterRefreshComplete();
			}

		} catch (final Exception e) {
			// Parse failures, including a non-numeric totalCount, still close both indicators so
			// the view does not stay spinning.
			e.printStackTrace();
			this.friendsActivity.refreshView.onHeaderRefreshComplete();
			this.friendsActivity.refreshView.onFooterRefreshComplete();
		}

	}

}
