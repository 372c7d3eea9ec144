/*
 * Fetches the withdrawal limit setting and shows it as the amount field's hint. The request posts
 * Configs.property for field "tixian"; on a successful reply the data value is itself parsed as
 * JSON, and its tixian entry is appended to the hint text.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;


class WithdrawLimitTask extends DJKAsyncTask {
    final TiXian tiXianActivity;

    WithdrawLimitTask(TiXian activity, Context context) {
        super(context);
        tiXianActivity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestWithdrawLimit((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showWithdrawLimit((String) result);
    }

    protected String requestWithdrawLimit(Void... params) {
        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("field", "tixian");
        String allParams = ConstructeParamsAndSendHttp
                .createParams("Configs.property", queryParams, false, tiXianActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call", allParams);
    }

    protected void showWithdrawLimit(String result) {
        super.onPostExecute(result);
        // On a failed reply the hint keeps its earlier text.
        if (JsonUtil.checkResult(result)) {
            // data is a nested JSON string; for example, {"tixian":"5000"} makes the hint end in
            // ￥5000.
            String data = JsonUtil.getValue(result, "data");
            tiXianActivity.amountInput.setHint("今日提现限额￥" + JsonUtil.getValue(data, "tixian"));
        }
    }
}
