/*
 * Loads one page of search results for GoodsSearchActivity in the background and merges it into
 * the activity's list. loadGoods reads the filter, sort, keyword, price and paging fields from the
 * activity when it runs. showGoods appends the page, moves pageIndex and refreshes the adapter and
 * refresh views.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.api.CategoryDao;
import com.beltalin.jibaobao.entity.Goods;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;

class LoadGoodsTask extends JBBAsyncTask {

	LoadGoodsTask(GoodsSearchActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	final GoodsSearchActivity activity;

	@Override
	protected Object doInBackground(Object[] params) {
		return loadGoods((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showGoods((Goods) result);
	}

	protected Goods loadGoods(String... params) {
		Goods goods = new CategoryDao(activity.getApplicationContext()).fetchGoods(activity.cateId, activity.sortType,
				activity.keyword, activity.startPrice, activity.endPrice, activity.filterType,
				String.valueOf(activity.pageIndex), String.valueOf(activity.pageSize));
		return goods;
	}

	protected void showGoods(Goods result) {
		super.onPostExecute(result);
		// A page reporting fewer than 10 items is treated as the last one: a toast is shown, and
		// any items it still carries are appended while pageIndex advances. For example, pageSize
		// "7" with 7 items at pageIndex 3 appends them and leaves pageIndex at 4.
		if (result != null && Integer.parseInt((result.pageSize)) < Integer.parseInt(10 + "")) {
			CustomToast.showToast(activity, "无更多数据", 2000);
			if (result.data != null && result.data.size() > 0) {
				activity.pageIndex++;
				activity.goodsList.addAll(result.data);
			}
		} else {
			if (result != null && result.data != null && result.data.size() > 0) {
				activity.pageIndex++;
				activity.goodsList.addAll(result.data);
			} else {
				// A null result or an empty page steps pageIndex back by one.
				activity.pageIndex--;
			}
		}

		activity.goodsAdapter.setData(activity.goodsList);
		activity.goodsAdapter.notifyDataSetChanged();

		// These run on every outcome, so the loading indicator and both pull-to-refresh ends are
		// released even when nothing was loaded.
		activity.loadingView.reset();
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
	}
}
