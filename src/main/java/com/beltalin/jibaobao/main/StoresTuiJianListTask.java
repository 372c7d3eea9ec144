/*
 * Loads one page of a store's recommended goods into StoresTuiJianListActivity. onPreExecute shows
 * the progress dialog. The background step posts the store id from the activity's intent, a page
 * size of 10 and the activity's current pageNo. showStores then parses the reply on the UI thread:
 * page 1 replaces the list adapter, later pages append to it, and a null or empty list shows a
 * no-more-data toast. The dialog is closed in every case.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.adapter.StoresTuiJianAdapter;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;

import java.util.HashMap;
import java.util.Map;

class StoresTuiJianListTask extends JBBAsyncTask{//商家推荐商品加载

	final StoresTuiJianListActivity activity;
	
	StoresTuiJianListTask( StoresTuiJianListActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		// The cast checks the runtime array type, so execute must be given a Void array.
		return requestStores((Void[])arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		showStores((String)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		PromptManager.showProgressDialog(activity);
	}
	
	protected String requestStores(Void...params){
		String storeId=activity.intent.getStringExtra("storeId");
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("storeId", storeId);
		requestParams.put("pageSize","10");
		// pageNo is read when the request is built, so the refresh listeners must change it before
		// starting the task.
		requestParams.put("page",activity.pageNo+"");
		return HttpUtil.post("http://app.example/api/call",
				PostUtil.createParams("Stores.tuiJianGoods", requestParams, false, activity));
	}
	
	protected void showStores(String result) {
		super.onPostExecute(result);
		activity.tuijianGoods = JsonUtil.getStoresTuijianList(result);
				
		// The parsed list is written to activity.tuijianGoods before this check. An empty page
		// therefore empties that field, while the adapter keeps the rows already shown.
		if(activity.tuijianGoods == null||activity.tuijianGoods.size()==0){
			CustomToast.showToast(activity, "没有数据了", 100);
			activity.refreshView.onFooterRefreshComplete();
		}else{
			if(activity.pageNo == 1){
				activity.adapter = new StoresTuiJianAdapter(activity, activity.tuijianGoods);
				activity.listView.setAdapter(activity.adapter);
				activity.refreshView.onHeaderRefreshComplete();
			} else {
				// Later pages are appended to the adapter's own list; for example, a second page
				// of 10 after a first page of 10 shows 20 rows. This needs an adapter already
				// created by a page-1 load.
				activity.adapter.getList().addAll(activity.tuijianGoods);
				activity.adapter.notifyDataSetChanged();
			}
			activity.refreshView.onFooterRefreshComplete();
		}
		PromptManager.closeProgressDialog();
	}
}
