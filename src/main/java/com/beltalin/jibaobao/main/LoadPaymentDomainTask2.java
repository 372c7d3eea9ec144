/*
 * Asks Configs.domain for the payment host and path and joins them into
 * WriteVoucherOrderActivity.payUrl. A progress dialog is opened before the request and closed
 * after the reply, whether or not it succeeded.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;

import java.util.HashMap;
import java.util.Map;

class LoadPaymentDomainTask2 extends JBBAsyncTask {

    final WriteVoucherOrderActivity activity;

    LoadPaymentDomainTask2(WriteVoucherOrderActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestPaymentDomain((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handlePaymentDomain((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        PromptManager.showProgressDialog(activity);
    }

    protected String requestPaymentDomain(Void... unused) {
        String urlString = "http://api.example/service/call";
        String method = "Configs.domain";
        Map dataMap = new HashMap();
        // No arguments are needed, so the data map stays empty.
        String params = PostUtil.createParams(method, dataMap, false, activity);
        return HttpUtil.post(urlString, params);
    }

    protected void handlePaymentDomain(String result) {
        super.onPostExecute(result);
        if (JsonUtil.checkResult(result)) {
            String data = JsonUtil.getValue(result, "data");
            String paymentDomain = JsonUtil.getValue(data, "payment_domain");
            String paymentUrl = JsonUtil.getValue(data, "payment_url");
            // payUrl is plain concatenation, so any separator must come from the server values; a
            // domain of host/ and a path of pay give host/pay. After a failed check payUrl keeps
            // its prior value.
            activity.payUrl = paymentDomain + paymentUrl;
        }
        PromptManager.closeProgressDialog();
    }
}
