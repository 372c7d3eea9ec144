/*
 * Loads the user's finance summary for the red-packet screen and copies two balances into
 * DJKSendRedPacket. The server call is made in doInBackground, and the result is decoded and
 * stored on the UI thread in handleFinancesInfo. Nothing is shown to the user on success or
 * failure.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

class MyFinancesTask extends DJKAsyncTask {
    final DJKSendRedPacket redPacketActivity;
    MyFinancesTask(DJKSendRedPacket redPacketActivity, Context context) {
        super(context);
        this.redPacketActivity = redPacketActivity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestFinancesInfo((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleFinancesInfo((String)result);
    }

    protected String requestFinancesInfo(Void... params) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", redPacketActivity.userId);

        String paramsJson = ConstructeParamsAndSendHttp.createParams("MyFinances.index", paramsMap, false, redPacketActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/djks/call", paramsJson);
    }

    /**
     * The data field arrives URL-encoded and DES-encrypted. It is URL-decoded as UTF-8, decrypted,
     * and parsed into financesInfo. Earnings and recharge balances are then copied from it. Any
     * exception, including a null financesInfo, is printed; fields assigned before the failure
     * keep their new values and the rest keep their old ones. A failed checkResult changes
     * nothing.
     */
    protected void handleFinancesInfo(String result) {
        super.onPostExecute(result);
        try {
            if(JsonUtil.checkResult(result)){
                String jsondataTemp = String.valueOf(JsonUtil.getValue(result, "data"));
                String jsondata = DESUtil.decode(URLDecoder.decode(jsondataTemp, "utf-8"), "YOUR_DES_KEY");
                redPacketActivity.financesInfo = JsonUtil.getMyFinancesInfo(jsondata);
                redPacketActivity.earningsBalance = redPacketActivity.financesInfo.getShouyi_yue();
                redPacketActivity.rechargeBalance = redPacketActivity.financesInfo.getChongzhi_jine_index();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
