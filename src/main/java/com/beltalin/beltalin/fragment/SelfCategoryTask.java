/*
 * Loads the entries for the fragment's cateId with a ZiYings.show request and appends them to
 * SelfFragment2's categoryList, then notifies its adapter. The request runs in doInBackground, and
 * handleCategories runs on the UI thread.
 */
package com.beltalin.beltalin.fragment;

import android.content.Context;

import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKJsonUtil;

import java.util.HashMap;
import java.util.Map;

class SelfCategoryTask extends JBBAsyncTask {

	final SelfFragment2 fragment;

	protected String fetchCategories(Void... params) {
		Map paramMap = new HashMap();
		paramMap.put("cateId", fragment.cateId);
		String jsonParams = ConstructeParamsAndSendHttp.createParams("ZiYings.show", paramMap, false, fragment.getActivity());
		
		return ConstructeParamsAndSendHttp.postJsonData("http://app.example/api/call", jsonParams);
	}

	protected void handleCategories(String result) {
		super.onPostExecute(result);
		// When checkResult rejects the response nothing changes and nothing is shown. Results are
		// appended, so running the task twice without clearing categoryList lists each entry
		// twice.
		boolean success = JsonUtil.checkResult(result);
		if (success) {
			String data = JsonUtil.getValue(result, "data");
			fragment.categoryList.addAll(DJKJsonUtil.getDJKSelfCategory2s(data));
			fragment.adapter.notifyDataSetChanged();
		}
	}

	SelfCategoryTask(SelfFragment2 fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchCategories((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleCategories((String) result);
	}
}
