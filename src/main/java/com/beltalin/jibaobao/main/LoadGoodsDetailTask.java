/*
 * Loads a product's details by id and hands them to the detail page. The background step posts the
 * goodsId given to execute and the stored userId. The UI step builds a GoodsDetail object even
 * when data is not a JSON object, records success as a result code, and keeps the whole raw
 * response in detailContent for the rich-text detail page.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.GoodsDetail;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情（Goods.detail），参数为 goodsId；整个应答留给图文详情页
 */
class LoadGoodsDetailTask extends JBBAsyncTask<String, Void, String> {

	final GoodsDetailActivity activity;

	LoadGoodsDetailTask(GoodsDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		Map<String, String> map = new HashMap<String, String>();
		// execute must be called with the goodsId as its first argument.
		map.put("goodsId", params[0]);
		map.put("userId", SharedPreferencesHelper.getValueByKey(activity, "userId"));
		return HttpUtil.post("http://app.shop.example/api/call",
				PostUtil.createParams("Goods.detail", map, false, activity));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The dialog is closed before the empty check, so it also closes when there is no
		// response.
		PromptManager.closeProgressDialog();
		if (StringUtils.isEmpty(result)) {
			return;
		}
		String data = JsonUtil.getValue(result, "data");
		// Only an object-shaped data value is parsed. Anything else, such as an array or a plain
		// message, gives an empty GoodsDetail, so showGoodsDetail always receives an object.
		GoodsDetail detail = data.startsWith("{") ? AppGlobals.getGson().fromJson(data, GoodsDetail.class)
				: new GoodsDetail();
		// 200 marks success and 0 marks failure, whatever code the server sent.
		detail.result_code = JsonUtil.checkResult(result) ? 200 : 0;
		detail.msg = JsonUtil.getValue(result, "msg");
		// The raw response string is kept, not only the parsed data.
		activity.detailContent = result;
		activity.goodsDetail = detail;
		activity.showGoodsDetail(detail);
	}
}
