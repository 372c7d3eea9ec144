/*
 * Loads the received red packet summary for the user passed in, first page of five, and shows the
 * total amount and packet count on Mine_heart_money. The request is posted in the background;
 * handleReceiveList on the UI thread parses the response into activity.redPacketIn and fills the
 * money, unit and count texts. Failed or unreadable responses leave the screen as it was.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class ReceiveRedPacketTask extends JBBAsyncTask {
    final Mine_heart_money activity;
    final String userId;

    ReceiveRedPacketTask(Mine_heart_money activity,Context context, String userId) {
        super(context);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.requestReceiveList((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleReceiveList((String) result);
    }

    protected String requestReceiveList(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("page", "1");
        map.put("pageSize", "5");
        return HttpUtil
                .post("http://app.vendor.example/Jbbs/call", PostUtil.createParams("MyHongBaos.receiveHongbaoList",
                        map, false, activity));
    }

    protected void handleReceiveList(String result) {
        super.onPostExecute(result);
        // A null or empty response changes nothing.
        if (result != null && !result.equals("")) {
            // A missing or non-numeric result_code makes Integer.parseInt throw; the catch prints
            // the trace and the texts stay unchanged.
            try {
                // 请求成功
                if (Integer.parseInt(JsonUtil.getValue(result, "result_code")) == 200) {
                    // Only result_code 200 replaces redPacketIn and the texts; any other code
                    // keeps the earlier values shown.
                    activity.redPacketIn = JsonUtil.getredPackets(result);
                    activity.moneyText.setText(activity.redPacketIn.getSumJine());
                    activity.yuanText.setText("元");
                    // The count text is getTotalCount() followed by a fixed suffix, so a count of
                    // 3 shows "3个红包".
                    activity.giftNumberText.setText(activity.redPacketIn
                            .getTotalCount() + "个红包");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
