/*
 * Loads the shop home page product list one page at a time. It appends each page to the activity's
 * list and advances pageNo only when products came back. Both refresh indicators are stopped
 * whatever the outcome.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.api.CategoryDao;
import com.beltalin.jibaobao.entity.Goods;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;

/**
 * 商城首页：按页加载商品列表
 */
class LoadGoodsTask2 extends JBBAsyncTask<Void, Void, Goods> {
	final ShoppingActivity activity;

	LoadGoodsTask2(ShoppingActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected Goods doInBackground(Void... params) {
		// Every filter is null, so only paging applies. pageNo and pageSize are read when the task
		// runs.
		return new CategoryDao(activity.getApplicationContext()).fetchGoods(null, null, null, null, null, null,
				String.valueOf(activity.pageNo), String.valueOf(activity.pageSize));
	}

	@Override
	protected void onPostExecute(Goods result) {
		super.onPostExecute(result);
		if (result != null && result.data != null && result.data.size() > 0) {
			activity.goods.addAll(result.data);
			activity.goodsAdapter.notifyDataSetChanged();
			// pageNo moves on only after a non-empty page. An empty or failed load retries the
			// same page next time.
			activity.pageNo++;
		} else {
			CustomToast.showToast(activity, "无更多数据", 2000);
		}
		// These run on both branches, so a spinner never stays stuck.
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
	}
}
