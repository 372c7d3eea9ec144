/*
 * Loads the summary of red packets the user has sent and shows the total amount and packet count
 * in the activity's header. The parsed result goes into activity.redPacket, while the received
 * summary uses redPacketIn. Both tasks write the same money, unit and count text views, so the
 * last one to finish wins.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class SentRedPacketLoadTask extends DJKAsyncTask {
    final MineHeartMoney activity;
    final String userId;

    SentRedPacketLoadTask(MineHeartMoney activity, Context context, String userId) {
        super(context);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestSentRedPackets((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((String) result);
    }

    protected String requestSentRedPackets(Void... params) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // The page is taken from activity.currentTab and turned into text by concatenation. For
        // example, currentTab 2 sends page "2".
        map.put("page", activity.currentTab + "");
        map.put("pageSize", "10");
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call",
                ConstructeParamsAndSendHttp.createParams("MyHongBaos.sendHongbaoList", map, false, activity));
    }

    protected void handleResponse(String result) {
        super.onPostExecute(result);
        // A null or empty response changes nothing on screen.
        if (result != null && !result.equals("")) {
            try {
                // Only result_code 200 updates the views. A missing or non-numeric code makes
                // parseInt throw; the catch prints the exception and the header stays as it was.
                int resultCode = Integer.parseInt(JsonUtil.getValue(result, "result_code"));
                if (resultCode == 200) {
                    activity.redPacket = JsonUtil.getredPacket(result);
                    activity.moneyText.setText(activity.redPacket.getSumJine());
                    activity.yuanText.setText("元");
                    activity.giftCountText.setText(activity.redPacket.getTotalCount() + "个红包");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
