/*
 * Fetches the same MyHongBaos.detail data as the detail screen, but for HongBao_detail_in, and
 * shows only the packet's type text, its description and the sender icon. The request runs in
 * doInBackground and the views are filled in onPostExecute.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.hongbao_detail_entity;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class LoadHongBaoInfoTask extends JBBAsyncTask {

	LoadHongBaoInfoTask(HongBao_detail_in activity, Context context) {
		super(context);
		this.activity = activity;
	}

	final HongBao_detail_in activity;

	@Override
	protected Object doInBackground(Object[] params) {
		return loadDetail((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showDetail((String) result);
	}

	protected String loadDetail(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("hongbaoId", activity.hongbaoId);
		String json = HttpUtil.post("http://app.shop.example/Jbbs/call",
				PostUtil.createParams("MyHongBaos.detail", map, false, activity));

		return json;
	}

	protected void showDetail(String result) {
		super.onPostExecute(result);
		if (result != null && !result.equals("")) {

			try {
				// Views change only when result_code is 200; any parsing error is printed and
				// swallowed.
				int r = Integer.parseInt(JsonUtil.getValue(result, "result_code"));
				if (r == 200) {
					hongbao_detail_entity detailEntity = new hongbao_detail_entity();
					detailEntity = JsonUtil.gethongbao(result);
					activity.typeText.setText(detailEntity.getType_text());
					activity.commentText.setText(detailEntity.getDescr());
					// The icon comes from activity.imageUrl, not from the response, so it is shown
					// whenever the call succeeds.
					activity.imageLoader.displayImage(activity.imageUrl, activity.userIcon,
							AppGlobals.getDisplayOptions());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
