/*
 * Loads the sent red packet list for the user passed in and shows its total amount and packet
 * count on Mine_heart_money, working like ReceiveRedPacketTask but storing into
 * activity.redPacket. The request is posted in the background and handleSendList updates the
 * screen on the UI thread.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class SendRedPacketTask extends JBBAsyncTask {
	final Mine_heart_money activity;
	final String userId;

	SendRedPacketTask(Mine_heart_money activity,Context context, String userId) {
		super(context);
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return this.requestSendList((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.handleSendList((String) result);
	}

	protected String requestSendList(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		// The page number is activity.selectedTab at the moment the request is built, so a
		// selectedTab of 2 sends page "2"; the page size is 10.
		map.put("page",""+activity.selectedTab);
		map.put("pageSize", "10");
		return HttpUtil
				.post("http://app.vendor.example/Jbbs/call", PostUtil.createParams("MyHongBaos.sendHongbaoList",
						map, false, activity));
	}

	protected void handleSendList(String result) {
		super.onPostExecute(result);
		// A null or empty response skips the update.
		if (result != null && !result.equals("")) {
			// A missing or non-numeric result_code throws inside parseInt and is caught and
			// printed, leaving the texts unchanged.
			try {
				// 请求成功
				if (Integer.parseInt(JsonUtil.getValue(result, "result_code")) == 200) {
					// Only result_code 200 replaces redPacket and the three texts.
					activity.redPacket=JsonUtil
							.getredPacket(result);
					activity.moneyText.setText(activity.redPacket.getSumJine());
					activity.yuanText.setText("元");
					activity.giftNumberText.setText(activity.redPacket.getTotalCount()
							+ "个红包");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
