/*
 * Fetches one page of received red packets and renders it into DJKFragmentInRedPacket.
 * doInBackground posts a MyHongBaos.receiveHongbaoList request for userId and fragment.page, ten
 * rows per page. handleResult parses the JSON on the UI thread, then either builds a new adapter
 * for page 1 or appends for later pages, and advances page afterwards. Every branch ends both
 * pull-to-refresh indicators.
 */
package com.beltalin.beltalin.fragment;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.adapter.RedPacketInAdapter;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class ReceivedRedPacketTask extends DJKAsyncTask {

	final String userId;
	final DJKFragmentInRedPacket fragment;

	/**
	 * fragment.page is read when the task runs, so callers must set it before executing; the page
	 * size is fixed at ten.
	 */
	protected String fetchRedPacketList(Void... params) {
		Map paramMap = new HashMap();
		paramMap.put("userId", userId);
		paramMap.put("page", fragment.page + "");
		paramMap.put("pageSize", "10");
		String jsonParams = ConstructeParamsAndSendHttp.createParams(
				"MyHongBaos.receiveHongbaoList", paramMap, false,
				fragment.getActivity());
		return ConstructeParamsAndSendHttp
				.postJsonData(
						"http://app.example/api/call",
						jsonParams);
	}

	ReceivedRedPacketTask(DJKFragmentInRedPacket fragment,
			Context context, String userId) {
		super(context);
		this.fragment = fragment;
		this.userId = userId;
	}
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchRedPacketList((Void[])params);
	}
	@Override
	protected void onPostExecute(Object result) {
		 handleResult((String) result);
	}
	
	protected void handleResult(String result){
		super.onPostExecute(result);
		
		if (result != null) {
			// An empty response ends the indicators and leaves page and the list unchanged.
			if (result.equals("")) {
				fragment.pullToRefreshView.onHeaderRefreshComplete();
				fragment.pullToRefreshView.onFooterRefreshComplete();
				return;
			}
			try {
				String result_code = JsonUtil.getValue(result,
						"result_code");
				// A missing or non-numeric result_code makes parseInt throw, and the catch below
				// then only ends the indicators.
				int code = Integer.parseInt(result_code);
				if (code == 200) {
					fragment.redPacketIn = JsonUtil
							.getredPackets(result);
					// totalPage and currentPage come from the server's paging fields, not from
					// fragment.page.
					fragment.totalPage = Integer.parseInt(fragment.redPacketIn
							.getTotalPage());
					fragment.currentPage = Integer.parseInt(fragment.redPacketIn.getPage());
					if (fragment.redPacketIn.getData() == null
							|| fragment.redPacketIn.getData().size() == 0) {
						// no items on this page: either past the last page or nothing at all
						if (fragment.totalPage != 0) {
							// Example: totalPage 3 with the server reporting page 4 means the end
							// was passed, so only a toast appears. Page 2 of 3 coming back empty,
							// or totalPage 0, shows the empty view instead.
							if (fragment.currentPage > fragment.totalPage) {

								CustomToast
										.showToast(
												fragment.getActivity(), "无更多数据", 1000);
							} else {
								fragment.emptyView.setVisibility(View.VISIBLE);
							}
						} else {
							fragment.emptyView.setVisibility(View.VISIBLE);
						}

						// After an empty page, page returns to 1, so the next request starts from
						// the first page.
						fragment.page = 1;
						fragment.pullToRefreshView.onHeaderRefreshComplete();

					} else {
						// Page 1 replaces the adapter and discards rows from earlier loads. Later
						// pages append to the existing adapter's list, so a page-1 load must have
						// created that adapter first.
						if (fragment.page == 1) {
							fragment.adapter = new RedPacketInAdapter(
									fragment.getActivity(),
									fragment.getActivity().getLayoutInflater(), fragment.redPacketIn, fragment.redPacketIn.getData());
							fragment.listView.setAdapter(fragment.adapter);
						} else {
							fragment.adapter.getList().addAll(fragment.redPacketIn.getData());
							fragment.adapter.notifyDataSetChanged();
						}
						fragment.pullToRefreshView.onHeaderRefreshComplete();
						fragment.pullToRefreshView.onFooterRefreshComplete();
							// page advances only after a non-empty page: once page 2 is shown it
							// holds 3 for the next request.
							fragment.page++;
					}
					// Reached on both the empty and non-empty paths, this ends the footer
					// indicator that the empty branch left running.
					fragment.pullToRefreshView.onFooterRefreshComplete();
				} else {
					fragment.pullToRefreshView.onHeaderRefreshComplete();
					fragment.pullToRefreshView.onFooterRefreshComplete();
				}

			} catch (Exception e) {
				// Parse failures are only logged; page and the list keep their previous state.
				e.printStackTrace();
				fragment.pullToRefreshView.onHeaderRefreshComplete();
					fragment.pullToRefreshView.onFooterRefreshComplete();
			}
		} else {
			fragment.pullToRefreshView.onHeaderRefreshComplete();
			fragment.pullToRefreshView.onFooterRefreshComplete();
		}
	}
}
