/*
 * Searches goods using the activity's keyword, filters, sort order, category scope and location,
 * one page at a time. doInBackground adds each criterion to the Goods.list request only when it is
 * non-empty. onPostExecute parses the nested data field, replaces or extends activity.goods
 * according to refresh, and toggles noResultView. An empty page clears hasMore. The progress
 * dialog and the refresh spinner close whatever the response.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.engine.impl.GoodsImpl;
import com.beltalin.beltalin.entity.DJKGoods;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品搜索任务
 */
class GoodsSearchTask extends JBBAsyncTask<Void, Void, String> {

	/**
	 * 次构造处理打时记载数据和下拉刷新操作
	 */

	GoodsSearchTask(QYZYActivity activity, Context context, boolean refresh) {
		super(context);
		this.activity = activity;
		this.refresh = refresh;
	}

	private final boolean refresh;
	final QYZYActivity activity;

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> param = new HashMap<String, String>();
		if (StringUtils.isNotEmpty(activity.keyword)) {
			param.put("keywords", activity.keyword);
		}
		if (activity.brandFilter != null && !"".equals(activity.brandFilter)) {
			param.put("attrIds", activity.brandFilter);
		}

		if (activity.sortOrder != null && !activity.sortOrder.equals("")) {
			param.put("order", activity.sortOrder);
		}
		if (activity.searchScope != null && !activity.searchScope.equals("")) {
			param.put("cateId", activity.searchScope);
		}
		if (activity.serviceFilter != null && !activity.serviceFilter.equals("")) {
			param.put("attrValues", activity.serviceFilter);
		}
		// When no region is chosen, the city id is sent instead, so the request always has a
		// regionId key.
		if (activity.regionId != null && !activity.regionId.equals("")) {
			param.put("regionId", activity.regionId);
		} else {
			param.put("regionId", activity.cityId);
		}
		// pageNo is set by QyzyPullRefreshListener: reset to 1 on pull-down, incremented on
		// pull-up.
		param.put("page", activity.pageNo + "");
		param.put("pageSize", QYZYActivity.pageSize + "");
		String json = ConstructeParamsAndSendHttp.createParams("Goods.list",
				param, false, activity);
		String result = ConstructeParamsAndSendHttp.postJsonData(
				"http://app.mall.example/djks/call", json);

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (JsonUtil.checkResult(result)) {
			String resultData = String.valueOf(JsonUtil.getValue(result, "data"));
			String goodCnt = String.valueOf(JsonUtil.getValue(resultData, "data"));
			// With no goods text, the no-result view shows only on page 1 and the toast only when
			// appending, so a later empty page keeps the existing rows visible.
			if (!StringUtils.isNotEmpty(goodCnt)) {
				if (activity.pageNo == 1) {
					activity.noResultView.setVisibility(View.VISIBLE);
				}
				if (refresh) {
					CustomToast.showToast(activity,"无更多数据", 1000);
				}
			} else {
				activity.noResultView.setVisibility(View.GONE);

				GoodsImpl goodsEngine = new GoodsImpl(activity);
				List<DJKGoods> goodsList = goodsEngine.getGoodsList(goodCnt);
				if (!refresh) {
					// A fresh search also drops the old filter options, since they are rebuilt
					// from this result.
					activity.goods.clear();
					activity.filterOptions.clear();
				}
				if (goodsList != null && goodsList.size() > 0) {

					activity.goods.addAll(goodsList);
					// Options are filled only on a fresh search, so later pages never change the
					// filters taken from page 1.
					if(!refresh && goodsList.get(0).getAttr()!=null && goodsList.get(0).getAttr().size() > 0){
						activity.filterOptions.addAll(goodsList.get(0).getAttr());
					}
					activity.goodsAdapter.notifyDataSetChanged();
				} else {
					activity.hasMore = false;
					activity.goodsAdapter.notifyDataSetChanged();
					// For example, page 3 returning nothing only clears hasMore, while page 1
					// returning nothing also shows noResultView.
					if (activity.pageNo == 1) {
						activity.noResultView.setVisibility(View.VISIBLE);
					}
				}
			}

		}

		PromptManager.closeProgressDialog();
		activity.refreshLayout.onRefreshComplete();
	}

}
