/*
 * Fetches the sort options for goods and installs them in GoodsSearchActivity's filter view.
 * applySortFields rebuilds filterItems from the RankWordEntity and builds valueToFieldName through
 * buildFieldMap. SortClickListener and SortItemSelectListener later read that map to turn a shown
 * label into filterType.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.text.TextUtils;

import com.beltalin.jibaobao.entity.RankWordEntity;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class LoadSortFieldsTask extends JBBAsyncTask {

	LoadSortFieldsTask(GoodsSearchActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	final GoodsSearchActivity activity;

	@Override
	protected Object doInBackground(Object[] params) {
		return loadSortFields((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applySortFields((String) result);
	}

	protected String loadSortFields(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "good");
		return HttpUtil.post("http://app.shop.example/Jbbs/call",
				PostUtil.createParams("Configs.sortFields", map, false, activity.getApplicationContext()));
	}

	protected void applySortFields(String result) {
		super.onPostExecute(result);

		// A null response or a null entity leaves the previous items and map untouched.
		if (result != null) {
			RankWordEntity wordEntity = JsonUtil.getWordEntity(result);
			if (wordEntity != null) {
				// Clearing first means a repeated load replaces the list instead of appending
				// duplicates.
				activity.filterItems.clear();
				// Labels are added in a fixed order and each empty one is skipped, so a response
				// with only the two price labels yields a two-item list.
				if (!TextUtils.isEmpty(wordEntity.getAdd_time_desc())) {
					activity.filterItems.add(wordEntity.getAdd_time_desc());
				}
				if (!TextUtils.isEmpty(wordEntity.getPrice_asc())) {
					activity.filterItems.add(wordEntity.getPrice_asc());
				}
				if (!TextUtils.isEmpty(wordEntity.getPrice_desc())) {
					activity.filterItems.add(wordEntity.getPrice_desc());
				}
				if (!TextUtils.isEmpty(wordEntity.getSum_collects_desc())) {
					activity.filterItems.add(wordEntity.getSum_collects_desc());
				}
				if (!TextUtils.isEmpty(wordEntity.getSum_sales_desc())) {
					activity.filterItems.add(wordEntity.getSum_sales_desc());
				}
				activity.valueToFieldName = activity.buildFieldMap(wordEntity);
				// The map is assigned before the view gets the items, so a selection from the new
				// list can already be looked up.
				activity.filterView.setItems(activity.filterItems);
			}
		}
	}
}
