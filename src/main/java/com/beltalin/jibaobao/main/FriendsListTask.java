/*
 * Loads one page of the user's friends, ten per page, for ActivityMyFriends. The request reads
 * host.page, which the refresh and load-more listeners set before calling loadFriends. loadMode 0
 * replaces the list and 1 appends to it. On success the adapter is notified and host.totalCount is
 * updated; the load-more listener compares totalCount with the list size to decide whether to stop
 * paging.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 好友列表异步加载任务。
 */
class FriendsListTask extends JBBAsyncTask<Void, Void, String> {

	private final ActivityMyFriends host;
	/**
	 * 0 clears host.friendList before adding the page; any other value appends.
	 */
	private final int loadMode;

	FriendsListTask(ActivityMyFriends host, Context context, int loadMode) {
		super(context);
		this.host = host;
		this.loadMode = loadMode;
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchFriends();
	}

	@Override
	protected void onPostExecute(String result) {
		showFriends(result);
	}

	protected String fetchFriends() {
		Map<String, String> values = new HashMap<String, String>();
		values.put("userId", host.userId);
		values.put("page", String.valueOf(host.page));
		values.put("pageSize", String.valueOf(10));
		String mParams = PostUtil.createParams("MyAccounts.Friends", values, false, host);
		return HttpUtil.post("http://api.service.example/api/call", mParams);
	}

	protected void showFriends(String result) {
		super.onPostExecute(result);
		try {
			if (JsonUtil.checkResult(result)) {
				// The "data" value is turned into a string, then parsed both for friend entries
				// and for its own "totalCount" field.
				String strings = String.valueOf(JsonUtil.getValue(result, "data"));
				if (loadMode == 0) {
					host.friendList.clear();
				}
				host.friendList.addAll(JsonUtil.getMyfriends(strings));
				if (host.friendAdapter != null) {
					host.friendAdapter.notifyDataSetChanged();
				}
				host.totalCount = Integer.parseInt(JsonUtil.getValue(strings, "totalCount"));
				host.refreshView.onHeaderRefreshComplete();
				host.refreshView.onFooterRefreshComplete();
			} else {
				// Both header and footer are ended in either branch, because the same task serves
				// pull-to-refresh and load-more.
				host.refreshView.onHeaderRefreshComplete();
				host.refreshView.onFooterRefreshComplete();
				Toast.makeText(host, JsonUtil.getValue(result, "msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Placed outside the try so the dialog closes even when parsing throws.
		PromptManager.closeProgressDialog();
	}
}
