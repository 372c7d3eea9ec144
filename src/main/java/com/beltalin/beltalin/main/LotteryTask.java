/*
 * Runs one draw for the activity's user. The request is built and posted in the background. On the
 * UI thread, result_code 200 turns the returned prize types into images, opens the winner dialog,
 * fills its grid and starts the animations, and any other code shows a toast.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** 抽奖：现金（xianjin）或积分（jifen），显示抽中的奖项。 */
class LotteryTask extends DJKAsyncTask<Void, Void, String> {

	LotteryTask(ChouJiang activity, Context context, String prizeType) {
		super(context);
		this.activity = activity;
		this.prizeType = prizeType;
	}

	final ChouJiang activity;
	final String prizeType;

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", activity.userId);
		// Any prizeType other than "jifen" sends type 0.
		map.put("type", "jifen".equals(prizeType) ? "1" : "0");
		String json = ConstructeParamsAndSendHttp.createParams("ChouJiangs.start", map, false, activity);
		return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call", json);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result == null || result.equals("")) {
			return;
		}
		try {
			if (Integer.parseInt(JsonUtil.getValue(result, "result_code")) == 200) {
				JSONArray types = new JSONObject(result).getJSONArray("data");
				// 抽中的奖项类型对应奖项图片
				activity.prizeLevels = new int[types.length()];
				// Each returned type is matched against prizeTypes, and the image at the same
				// index in prizeImages is stored. Example: data [2, 5] with prizeTypes {1, 2, 5}
				// gives prizeImages[1] and then prizeImages[2]. A type with no match leaves 0 in
				// its slot.
				for (int i = 0; i < types.length(); i++) {
					for (int k = 0; k < activity.prizeTypes.length; k++) {
						if (types.getInt(i) == activity.prizeTypes[k]) {
							activity.prizeLevels[i] = activity.prizeImages[k];
						}
					}
				}
				activity.showWinnerDialog();
				activity.winnerGrid.setAdapter(activity.new ImageAdapter(activity.prizeLevels));
				activity.startAnimations();
			} else {
				CustomToast.showToast(activity, "你今天的抽奖权已用完！", 2000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
