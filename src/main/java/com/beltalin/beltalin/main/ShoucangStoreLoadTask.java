/*
 * Fetches one page of ten collected stores for ShouCangStore's user and current page, then merges
 * it into the screen's list. Mode 0 clears the list first and mode 1 appends. Whatever the
 * outcome, it closes the progress dialog and ends both the header and footer refresh animations.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.engine.impl.ShouCang_storeImpl;
import com.beltalin.beltalin.entity.ShouCang_store_entity;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.List;

/**
 * 收藏店铺异步加载：耗时端口请求，回调中刷新列表。
 */
class ShoucangStoreLoadTask extends DJKAsyncTask<Void, Void, List<ShouCang_store_entity.data>> {

	final ShouCangStore activity;
	final int loadMode;

	ShoucangStoreLoadTask(ShouCangStore activity, Context context, int loadMode) {
		super(context);
		this.activity = activity;
		this.loadMode = loadMode;
	}

	@Override
	protected List<ShouCang_store_entity.data> doInBackground(Void... params) {
		ShouCang_storeImpl shouCang_storeImpl = new ShouCang_storeImpl(activity);
		List<ShouCang_store_entity.data> shoucang_store_dataInfo = shouCang_storeImpl.getSC_store(activity.user_id,
				String.valueOf(activity.page), String.valueOf(10));
		return shoucang_store_dataInfo;
	}

	@Override
	protected void onPostExecute(List<ShouCang_store_entity.data> shoucang_store_dataInfo) {
		super.onPostExecute(shoucang_store_dataInfo);
		PromptManager.closeProgressDialog();
		// Clearing happens before the result is checked, so a replace load that returns nothing
		// still leaves the list empty.
		if (loadMode == 0) {
			activity.collection_items.clear();
			activity.adapter.notifyDataSetChanged();
		}
		if (shoucang_store_dataInfo != null && shoucang_store_dataInfo.size() > 0) {
			activity.collection_items.addAll(shoucang_store_dataInfo);
			activity.adapter.notifyDataSetChanged();
		} else {
			// Nothing came back for the first page, so the no-results layout is shown.
			if (activity.page == 1) {
				activity.ll_no_res_layout.setVisibility(View.VISIBLE);
			}
			// For example, if appending page 4 returns nothing, page goes back to 3 and the next
			// pull-up retries page 4; page 1 is never decremented.
			if (loadMode == 1 && activity.page > 1) {
				activity.page--;
			}
			if (loadMode == 1) {
				CustomToast.showToast(activity, "没有更多数据了", 800);
			}
		}
		activity.mScrollView.onHeaderRefreshComplete();
		activity.mScrollView.onFooterRefreshComplete();
	}
}
