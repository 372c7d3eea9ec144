/*
 * Background task for PayPlatformActivity that asks the config service (signature Configs.domain,
 * no extra parameters) for payment settings and builds the page address to load. The raw reply
 * goes to handlePaymentUrl on the UI thread, which checks it with JsonUtil.checkResult and then
 * reads payment_domain and payment_url from its data object.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.HashMap;

/**
 * 支付地址加载任务
 */
class PaymentUrlLoadTask extends JBBAsyncTask {

    final PayPlatformActivity activity;

    PaymentUrlLoadTask(PayPlatformActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestPaymentUrl((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handlePaymentUrl((String) result);
    }

    protected String requestPaymentUrl(Void... params) {
        String paymentUrl = "Configs.domain";
        String url = "http://app.store.example/config/call";
        String requestParams = PostUtil.createParams(paymentUrl, new HashMap<String, String>(), false, activity.getApplicationContext());
        return HttpUtil.post(url, requestParams);
    }

    protected void handlePaymentUrl(String result) {
        super.onPostExecute(result);
        if (JsonUtil.checkResult(result)) {
            final String rDataValue = JsonUtil.getValue(result, "data");
            String mPayment = JsonUtil.getValue(rDataValue, "payment_domain");
            String mUrl = JsonUtil.getValue(rDataValue, "payment_url");
            // The address is the domain with the path appended directly, with no separator added;
            // payUrl is stored even when it is empty, but loadPayUrl(true) only runs when
            // StringUtils.isNotEmpty accepts it.
            activity.payUrl = mPayment + mUrl;
            if (StringUtils.isNotEmpty(activity.payUrl)) {
                activity.loadPayUrl(true);
            }
        }
    }
}
