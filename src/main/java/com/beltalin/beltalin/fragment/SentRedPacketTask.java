/*
 * Fetches one page of sent red packets with a MyHongBaos.sendHongbaoList request for userId and
 * fragment.page, ten per page, and renders it into DJKFragmentOutRedPacket. handleResult builds a
 * new OutRedPacketAdapter for page 1, appends for later pages and then advances page, so the
 * footer listener can reload without changing page itself. The server's total-page and page values
 * land in loadedCount and offset, which decide between a no-more toast and the empty view.
 */
package com.beltalin.beltalin.fragment;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.adapter.OutRedPacketAdapter;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class SentRedPacketTask extends DJKAsyncTask {

	final String userId;
	final DJKFragmentOutRedPacket fragment;

	protected String fetchSentRedPacketList(Void... params) {
		Map paramMap = new HashMap();
		paramMap.put("userId", userId);
		paramMap.put("page", fragment.page + "");
		paramMap.put("pageSize", "10");
		String jsonParams = ConstructeParamsAndSendHttp.createParams("MyHongBaos.sendHongbaoList",
			paramMap, false, fragment.getActivity());
		return ConstructeParamsAndSendHttp.postJsonData("http://app.example/api/call", jsonParams);
	}

	SentRedPacketTask(DJKFragmentOutRedPacket fragment, Context context,
					  String userId) {
		super(context);
		this.fragment = fragment;
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchSentRedPacketList((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		// A null or empty response ends both indicators here; a null one then skips all parsing
		// below, and an empty one returns at the next check.
		if (result == null || result.equals("")) {
			fragment.pullToRefreshView.onHeaderRefreshComplete();
			fragment.pullToRefreshView.onFooterRefreshComplete();
		}
		if (result != null) {
			if (result.equals("")) {
				return;
			}
			try {
				String result_code = JsonUtil.getValue(result, "result_code");
				// A missing or non-numeric result_code makes parseInt throw, and the catch below
				// handles it.
				int code = Integer.parseInt(result_code);
				if (code == 200) {
					fragment.redPacket = JsonUtil.getredPacket(result);
					// loadedCount receives the server's total page count and offset receives its
					// page number.
					fragment.loadedCount = Integer.parseInt(fragment.redPacket.getTotalPage());
					fragment.offset = Integer.parseInt(fragment.redPacket.getPage());
					if (fragment.redPacket.getData() == null || fragment.redPacket.getData().size() == 0) {
						// no items on this page: either past the last page or nothing at all
						if (fragment.loadedCount != 0) {
							// Example: loadedCount 5 with offset 6 means a page past the end,
							// giving only a toast. Offset 2 of 5 returning nothing, or loadedCount
							// 0, shows the empty view.
							if (fragment.offset > fragment.loadedCount) {
								CustomToast.showToast(fragment.getActivity(), "无更多数据", 1000);
							} else {
								fragment.emptyView.setVisibility(View.VISIBLE);
							}
						} else {
							fragment.emptyView.setVisibility(View.VISIBLE);
						}
						// page is left unchanged after an empty page, so the next load-more
						// repeats the same request.
						fragment.pullToRefreshView.onHeaderRefreshComplete();

					} else {
						// Page 1 replaces the adapter; later pages append to the existing
						// adapter's list, so a page-1 load must have happened first.
						if (fragment.page == 1) {
							fragment.adapter = new OutRedPacketAdapter(fragment.getActivity(), fragment.getActivity()
																										  .getLayoutInflater(),
															  fragment.redPacket, fragment.redPacket.getData());
							fragment.listView.setAdapter(fragment.adapter);
						} else {
							fragment.adapter.getList().addAll(fragment.redPacket.getData());
							fragment.adapter.notifyDataSetChanged();
						}
						fragment.pullToRefreshView.onHeaderRefreshComplete();
						fragment.pullToRefreshView.onFooterRefreshComplete();
						// Because page only increments after a non-empty page, a failed or empty
						// request leaves it at the page that was tried.
						fragment.page++;
					}
					// Runs on both branches and ends the footer indicator that the empty branch
					// left running.
					fragment.pullToRefreshView.onFooterRefreshComplete();
				} else {
					fragment.pullToRefreshView.onHeaderRefreshComplete();
					fragment.pullToRefreshView.onFooterRefreshComplete();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Parse failures are only logged, and the list and page keep their previous state.
				fragment.pullToRefreshView.onHeaderRefreshComplete();
				fragment.pullToRefreshView.onFooterRefreshComplete();
			}
		}
	}
}
