/*
 * Loads the shop home page content, which includes the carousel ads, recommended brands and latest
 * deals, in a single request with no parameters. On success it parses the data field and passes it
 * to the activity's bindIndex. On a server failure it shows the server's message. Parse errors are
 * only logged, and the progress dialog is closed in every case.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.ShoppingsIndex;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 商城首页：加载轮播广告、推荐品牌和最新优惠
 */
class LoadShoppingIndexTask extends JBBAsyncTask<Void, Void, String> {
	final ShoppingActivity activity;

	LoadShoppingIndexTask(ShoppingActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		// The index call takes no parameters, so the map is left empty.
		Map<String, String> map = new HashMap<String, String>();
		return HttpUtil.post("http://app.shop.example/api/call",
				PostUtil.createParams(ShoppingActivity.SHOPPINGS_INDEX_KEY, map, false, activity));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			if (JsonUtil.checkResult(result)) {
				ShoppingsIndex index = AppGlobals.getGson().fromJson(JsonUtil.getValue(result, "data"),
						ShoppingsIndex.class);
				// bindIndex is skipped when the data field parses to nothing.
				if (index != null) {
					activity.bindIndex(index);
				}
			} else {
				Toast.makeText(activity, JsonUtil.getValue(result, "msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This sits outside the try block, so the dialog also closes after an exception.
		PromptManager.closeProgressDialog();
	}
}
