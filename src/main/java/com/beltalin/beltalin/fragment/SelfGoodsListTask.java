/*
 * Fetches one page of goods for SelfFragment1 with a ZiYings.index request built from the
 * fragment's page and pageSize, then updates goodsList on the UI thread. The loadMore flag, fixed
 * at construction, decides whether the page replaces or extends the list. An empty page clears
 * hasMore so that SelfRefreshListener stops asking for further pages.
 */
package com.beltalin.beltalin.fragment;

import android.content.Context;

import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.engine.impl.GoodsImpl;
import com.beltalin.beltalin.entity.DJKGoods;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SelfGoodsListTask extends JBBAsyncTask {

	final SelfFragment1 fragment;
	final boolean loadMore;

	protected String fetchGoodsPage(Void... params) {
		Map paramMap = new HashMap();
		paramMap.put("page", String.valueOf(fragment.page));
		paramMap.put("pageSize", String.valueOf(SelfFragment1.pageSize));
		String jsonParams = ConstructeParamsAndSendHttp.createParams("ZiYings.index", paramMap, false, fragment.getActivity());
		
		return ConstructeParamsAndSendHttp.postJsonData("http://app.example/api/call", jsonParams);
	}

	protected void handleGoodsResult(String result) {
		super.onPostExecute(result);
		boolean success = JsonUtil.checkResult(result);
		if (success) {
			String data = JsonUtil.getValue(result, "data");
			// The goods array sits two levels deep, under data inside data, and String.valueOf
			// turns a null inner value into the text "null" rather than null.
			data = String.valueOf(JsonUtil.getValue(data, "data"));
			GoodsImpl goodsImpl = new GoodsImpl(fragment.getActivity());
			List<DJKGoods> newGoodsList = goodsImpl.getGoodsList(data);
			// a refresh replaces the list, loading more appends to it
			if(!loadMore){
				fragment.goodsList.clear();
				// Notifying right after clearing keeps the adapter in step with the emptied list
				// even when the new page turns out empty.
				fragment.adapter.notifyDataSetChanged();
			}
			if(newGoodsList!=null&&newGoodsList.size()>0){
				fragment.goodsList.addAll(newGoodsList);
				fragment.adapter.notifyDataSetChanged();
			}else{
				// An empty refresh also lands here, leaving the list empty and hasMore false until
				// the next pull-down resets it.
				fragment.hasMore = false;
			}
		}
		// The progress dialog and the scroll view's refresh state are ended even when checkResult
		// rejects the response.
		PromptManager.closeProgressDialog();
		fragment.scrollView.onRefreshComplete();
	}

	SelfGoodsListTask(SelfFragment1 fragment, Context context,
			boolean loadMore) {
		super(context);
		this.fragment = fragment;
		this.loadMore = loadMore;
	}
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchGoodsPage((Void[])params);
	}
	@Override
	protected void onPostExecute(Object result) {
		handleGoodsResult((String) result);
	}


}
