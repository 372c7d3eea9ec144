/*
 * Loads the lottery home data and fills the ChouJiang screen: the remaining tickets, points and
 * total earnings texts, the top winner list when present, and the winner ticker. userId is sent
 * only when it is non-empty, so an empty id sends no userId key at all.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.adapter.TopWinnerAdapter;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

/** 加载抽奖首页：可用抽奖券、积分、总收益、排行榜和中奖播报。 */
class RankingLoadTask extends DJKAsyncTask<Void, Void, String> {

	RankingLoadTask(ChouJiang activity, Context context) {
		super(context);
		this.activity = activity;
	}

	final ChouJiang activity;

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		if (StringUtils.isNotEmpty(activity.userId)) {
			map.put("userId", activity.userId);
		}
		String json = ConstructeParamsAndSendHttp.createParams("ChouJiangs.index", map, false, activity);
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
				// headEntity is replaced before the ticker restarts, so ChouJiangHandler reads the
				// new list.
				activity.headEntity = JsonUtil.getchoujiang(result);
				activity.remainingText.setText(activity.headEntity.getKeYongChouJiangQuan());
				activity.pointsText.setText(activity.headEntity.getJiFen());
				activity.totalEarningsText.setText(activity.headEntity.getShouYi());
				if (activity.headEntity.getZhongjiangtop() != null) {
					activity.rankAdapter = new TopWinnerAdapter(activity, activity.getLayoutInflater(),
							activity.headEntity.getZhongjiangtop());
					activity.rankList.setAdapter(activity.rankAdapter);
				}
				// 中奖播报：每 4 秒滚动一条
				if (activity.headEntity.getZhongjiangBoBao() != null
						&& activity.headEntity.getZhongjiangBoBao().size() > 0) {
					// Pending 100 messages are removed first, so a reload does not start a second
					// ticker loop that would advance the index twice per period.
					activity.selectedIndex = 0;
					activity.handler.removeMessages(100);
					activity.handler.sendEmptyMessage(100);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
