/*
 * Loads the user's account summary and fills the labels of the account screen. The background step
 * posts userId to MyFinances.index. On success, the data field is URL-decoded, DES-decoded and
 * parsed into activity.financesInfo. Five values are shown prefixed with ￥, and getJifen is shown
 * as is. A server error is only printed, and the progress dialog closes at the end on every path.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

class MyFinancesLoadTask extends DJKAsyncTask {
    final DJKMineAccountActivity activity;
    final String userId;

    MyFinancesLoadTask(DJKMineAccountActivity activity, Context context, String userId) {
        super(context);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return buildFinancesRequest((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleFinancesResponse((String) result);
    }

    protected String buildFinancesRequest(Void... params) {
        Map paramsMap = new HashMap();
        paramsMap.put("userId", userId);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/djks/call", ConstructeParamsAndSendHttp.createParams("MyFinances.index", paramsMap, false, activity));
    }

    protected void handleFinancesResponse(String response) {
        super.onPostExecute(response);
        try {
            if (JsonUtil.checkResult(response)) {
                // the data field is URL-encoded DES ciphertext
                String data = URLDecoder.decode(String.valueOf(JsonUtil.getValue(response, "data")), "utf-8");
                data = DESUtil.decode(data, "YOUR_DES_KEY");
                // financesInfo is assigned before any label is set, so it remains on the activity
                // even if a later setText throws.
                activity.financesInfo = JsonUtil.getMyFinancesInfo(data);
                activity.balanceText.setText("￥ " + activity.financesInfo.getYye_yue());
                activity.rechargeText.setText("￥ " + activity.financesInfo.getChongzhi_jine_index());
                activity.incomeText.setText("￥ " + activity.financesInfo.getShouyi_yue());
                activity.rewardText.setText("￥ " + activity.financesInfo.getShouyi_yue_ing());
                activity.commissionText.setText("￥ " + activity.financesInfo.getChoujiang_yue_ing());
                activity.pointsText.setText(activity.financesInfo.getJifen());
            } else {
                System.out.println(JsonUtil.getValue(response, "msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PromptManager.closeProgressDialog();
    }
}
