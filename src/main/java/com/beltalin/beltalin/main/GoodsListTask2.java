/*
 * Loads one page of goods for the activity's region with a Goods.list call built from regionId,
 * pageNo and the shared pageSize. onPostExecute unwraps the nested data field, parses it with
 * GoodsImpl, and replaces the goods list or appends to it according to refresh. An empty page
 * clears hasMore, which makes QyzyPullRefreshListener stop asking for more. The progress dialog
 * and the pull-to-refresh spinner are closed on every path.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.engine.impl.GoodsImpl;
import com.beltalin.beltalin.entity.DJKGoods;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GoodsListTask2 extends JBBAsyncTask<Void, Void, String> {

	/**
	 * 次构造处理打时记载数据和下拉刷新操作
	 */
	GoodsListTask2(QYZYActivity activity, Context context, boolean refresh) {
		// When refresh is true, the page is added after the rows already shown. When it is false,
		// the list is cleared first.
		super(context);
		this.activity = activity;
		this.refresh = refresh;
	}

	private final boolean refresh;
	final QYZYActivity activity;

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("regionId", activity.regionId);
		param.put("page", activity.pageNo + "");
		param.put("pageSize", QYZYActivity.pageSize + "");
		String json = ConstructeParamsAndSendHttp.createParams("Goods.list",
				param, false, activity);
		return ConstructeParamsAndSendHttp.postJsonData(
				"http://app.mall.example/djks/call", json);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		boolean checkResult = JsonUtil.checkResult(result);
		if (checkResult) {
			String resultData = String.valueOf(JsonUtil.getValue(result, "data"));
			// The goods array sits two levels deep, under data inside data.
			String goodCnt = String.valueOf(JsonUtil.getValue(resultData, "data"));
			if (goodCnt != null && !goodCnt.equals("")) {
				GoodsImpl goodsEngine = new GoodsImpl(activity);
				List<DJKGoods> goodsList = goodsEngine.getGoodsList(goodCnt);
				if (!refresh) {
					activity.goods.clear();
				}
				if (goodsList != null && goodsList.size() > 0) {

					activity.goods.addAll(goodsList);
					
					//加载筛选条件
					if(goodsList.get(0).getAttr()!=null && goodsList.get(0).getAttr().size() > 0){
						// Options are replaced only when the first item carries attributes, so a
						// page without them keeps the previous filters.
						activity.filterOptions.clear();
						activity.filterOptions.addAll(goodsList.get(0).getAttr());
					}
					activity.goodsAdapter.notifyDataSetChanged();
				} else {
					activity.hasMore = false;
				}
			} else {
				CustomToast.showToast(activity,"未找到相关商品", 1000);
			}
		}
		PromptManager.closeProgressDialog();
		activity.refreshLayout.onRefreshComplete();
	}

}
