/*
 * Fetches one page of ten collected goods for ShouCangShopping's user and current page, then
 * merges it into the screen's list. Mode 0 clears the list first and mode 1 appends. Whatever the
 * outcome, it closes the progress dialog and ends both the header and footer refresh animations.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.engine.impl.ShouCang_shopingImpl;
import com.beltalin.beltalin.entity.ShouCang_shopping_entity;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.List;

/**
 * 收藏商品异步加载：耗时端口请求，回调中刷新列表。
 */
class ShoucangShoppingLoadTask extends DJKAsyncTask<Void, Void, List<ShouCang_shopping_entity.data>> {

	final ShouCangShopping activity;
	final int loadMode;

	ShoucangShoppingLoadTask(ShouCangShopping activity, Context context, int loadMode) {
		super(context);
		this.activity = activity;
		this.loadMode = loadMode;
	}

	@Override
	protected List<ShouCang_shopping_entity.data> doInBackground(Void... params) {
		ShouCang_shopingImpl shouCang_shopingImpl = new ShouCang_shopingImpl(activity);
		List<ShouCang_shopping_entity.data> shoucang_shoping_dataInfo = shouCang_shopingImpl.getSC_shopping(activity.user_id, String.valueOf(activity.page),
				String.valueOf(10));
		return shoucang_shoping_dataInfo;
	}

	@Override
	protected void onPostExecute(List<ShouCang_shopping_entity.data> shoucang_shoping_dataInfo) {
		super.onPostExecute(shoucang_shoping_dataInfo);
		PromptManager.closeProgressDialog();
		// Clearing happens before the result is checked, so a replace load that returns nothing
		// still leaves the list empty.
		if (loadMode == 0) {
			activity.collection_items.clear();
			activity.adapter.notifyDataSetChanged();
		}
		if (shoucang_shoping_dataInfo != null && shoucang_shoping_dataInfo.size() > 0) {
			activity.collection_items.addAll(shoucang_shoping_dataInfo);
			activity.adapter.notifyDataSetChanged();
		} else {
			// Nothing came back for the first page, so the no-results layout is shown.
			if (activity.page == 1) {
				activity.ll_no_res_layout.setVisibility(View.VISIBLE);
			}
			// For example, if appending page 3 returns nothing, page goes back to 2 and the next
			// pull-up asks for page 3 again; page 1 is never decremented.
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
