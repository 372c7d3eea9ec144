/*
 * Loads the category map for activity.storeId. If any categories come back, it shows them in the
 * given ListView through a new ExpandableCategoryAdapter; otherwise it reveals the no-category
 * text. The progress layout is hidden in both cases.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.beltalin.beltalin.adapter.ExpandableCategoryAdapter;
import com.beltalin.beltalin.engine.impl.HomePageImpl;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * 异步获取店铺分类：耗时请求，完成后填充分类列表适配器。
 */
class StoreCategoryTask extends DJKAsyncTask<Void, Void, Map<String, List<String[]>>> {

	final StoresActivity activity;
	final ListView listView;

	StoreCategoryTask(StoresActivity activity, Context context, ListView listView) {
		super(context);
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	protected Map<String, List<String[]>> doInBackground(Void... params) {
		HomePageImpl homePageImpl = new HomePageImpl(activity);
		Map<String, List<String[]>> categoryMap = homePageImpl.getStoresCategory(activity.storeId);
		return categoryMap;
	}

	@Override
	protected void onPostExecute(Map<String, List<String[]>> categoryMap) {
		super.onPostExecute(categoryMap);
		// A null map and an empty map are treated alike and both show the no-category text.
		if (categoryMap != null && categoryMap.size() > 0) {
			// 显示的适配器带上页面设置的分类选择监听
			ExpandableCategoryAdapter adapter = new ExpandableCategoryAdapter(categoryMap, activity);
			// The new adapter reuses the select listener already set on the activity's
			// categoryAdapter, so choosing a group in this list runs the handler the activity
			// registered.
			adapter.setListener(activity.categoryAdapter.listener);
			listView.setAdapter(adapter);
		} else {
			activity.noCategoryText.setVisibility(View.VISIBLE);
		}
		activity.progressLayout.setVisibility(View.GONE);
	}
}
