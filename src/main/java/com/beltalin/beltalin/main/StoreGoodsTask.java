/*
 * Requests one page of ten goods for the store using the activity's keyword, category, sort order
 * and page, then updates goodsList. A load with appendMode false clears the list first, and an
 * append load adds to it. A null or empty page sets canLoadMore to false, which
 * StoreRefreshListener checks before paging further.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.engine.impl.HomePageImpl;
import com.beltalin.beltalin.entity.DJKGoods;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.List;

/**
 * 异步获取店铺商品：耗时请求，完成后刷新商品列表适配器。
 */
class StoreGoodsTask extends DJKAsyncTask<Void, Void, List<DJKGoods>> {

	final StoresActivity activity;
	final boolean appendMode;

	StoreGoodsTask(StoresActivity activity, Context context, boolean appendMode) {
		super(context);
		this.activity = activity;
		this.appendMode = appendMode;
	}

	@Override
	protected List<DJKGoods> doInBackground(Void... params) {
		HomePageImpl homePageImpl = new HomePageImpl(activity);
		List<DJKGoods> newGoodsList = homePageImpl.getStoresGoodsSort(activity.storeId, activity.keyword, activity.categoryId,
				activity.sortOrder, String.valueOf(activity.page), "10");
		return newGoodsList;
	}

	@Override
	protected void onPostExecute(List<DJKGoods> newGoodsList) {
		super.onPostExecute(newGoodsList);
		if (newGoodsList != null && newGoodsList.size() != 0) {
			if (!appendMode) {
				activity.goodsList.clear();
			}
			activity.goodsList.addAll(newGoodsList);
			activity.goodsAdapter.notifyDataSetChanged();
		} else {
			activity.canLoadMore = false;
			if (!appendMode) {
				activity.goodsList.clear();
				activity.goodsAdapter.notifyDataSetChanged();
			} else {
				// For example, if appending page 4 finds nothing, page returns to 3, so the
				// counter again matches the last page actually loaded.
				activity.page -= 1;
			}
		}
		PromptManager.closeProgressDialog();
	}
}
