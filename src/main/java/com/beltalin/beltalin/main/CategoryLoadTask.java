/*
 * Loads goods categories for the activity's current cityId and regionId with a
 * Goods.cateFwzxZhiying call. When the result check passes, onPostExecute rebuilds the shared
 * categories list and notifies categoryAdapter. Otherwise it shows categoryEmptyView. The progress
 * layout is hidden on both paths.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.entity.DJKCategory;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载商品分类任务
 */
class CategoryLoadTask extends JBBAsyncTask<Void, Void, String> {

	CategoryLoadTask(QYZYActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	final QYZYActivity activity;

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> paramStatusMap = new HashMap<String, String>();
		paramStatusMap.put("cityRegionId", activity.cityId);
		paramStatusMap.put("regionId", activity.regionId);
		String paramsJson = ConstructeParamsAndSendHttp.createParams("Goods.cateFwzxZhiying", paramStatusMap,false,activity);
		String productsData = ConstructeParamsAndSendHttp.postJsonData("http://app.mall.example/djks/call",paramsJson);
		return productsData;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		boolean cateResult = JsonUtil.checkResult(result);
		if (cateResult) {
			String cateCnt = JsonUtil.getValue(result, "data");
			// Clearing first keeps a reload from duplicating entries. The catch-all entry, with no
			// id and no children, is added before the parsed list, so it is always position 0.
			activity.categories.clear();
			DJKCategory defaultCategory = new DJKCategory("", "全部商品", "",new ArrayList<DJKCategory.Category2>());
			activity.categories.add(defaultCategory);
			// 加载分类列表
			List<DJKCategory> categories = DJKJsonUtil.getGoodsCategoryList(cateCnt);
			activity.categories.addAll(categories);
			
			activity.categoryAdapter.notifyDataSetChanged();
		} else {
			// 无分类
			activity.categoryEmptyView.setVisibility(View.VISIBLE);
		}
		
		activity.categoryProgressLayout.setVisibility(View.GONE);
	}

}
