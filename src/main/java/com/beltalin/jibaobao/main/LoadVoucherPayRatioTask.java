/*
 * The voucher screen's pay-ratio load reads shouyiPayBili from Configs.property into
 * WriteVoucherOrderActivity.discountRate. It then always calls refreshUserInfo(), and shows no
 * progress dialog.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class LoadVoucherPayRatioTask extends JBBAsyncTask {

    final WriteVoucherOrderActivity activity;

    LoadVoucherPayRatioTask(WriteVoucherOrderActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestVoucherPayRatio((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleVoucherPayRatio((String) result);
    }

    protected String requestVoucherPayRatio(Void... unused) {
        String urlString = "http://api.example/service/call";
        String method = "Configs.property";
        Map dataMap = new HashMap();
        String params = PostUtil.createParams(method, dataMap, false, activity);
        return HttpUtil.post(urlString, params);
    }

    protected void handleVoucherPayRatio(String result) {
        super.onPostExecute(result);

        // discountRate changes only on a successful reply; otherwise it keeps whatever value the
        // activity already held.
        if (JsonUtil.checkResult(result)) {
            String data = JsonUtil.getValue(result, "data");
            String rate = JsonUtil.getValue(data, "shouyiPayBili");
            activity.discountRate = Double.parseDouble(rate);
        }

        // This is called on both paths, so the user-info refresh always follows this request and
        // the two loads run in sequence.
        activity.refreshUserInfo();
    }
}
