/*
 * Fetches the payment page address. The background step posts an empty parameter map to
 * Configs.domain. On the UI thread, a reply that passes JsonUtil.checkResult yields a data object
 * whose payment_domain and payment_url are joined into activity.payUrl. The payment page is loaded
 * only when that joined string is non-empty; a failed check changes nothing.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付域名配置获取任务
 */
class PaymentDomainTask extends JBBAsyncTask {

    final Pay_platform activity;

    PaymentDomainTask(Pay_platform act, Context ctx) {
        super(ctx);
        activity = act;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchPaymentDomain((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleDomainResult((String) result);
    }

    protected String fetchPaymentDomain(Void... params) {
        Map<String, String> paramMap = new HashMap<String, String>();
        String url = "http://app.example/service/call";
        return HttpUtil.post(url, PostUtil.createParams("Configs.domain", paramMap, false, activity.getApplicationContext()));
    }

    protected void handleDomainResult(String result) {
        super.onPostExecute(result);
        if (JsonUtil.checkResult(result)) {
            String data = JsonUtil.getValue(result, "data");
            String paymentDomain = JsonUtil.getValue(data, "payment_domain");
            String paymentUrl = JsonUtil.getValue(data, "payment_url");
            // The two parts are joined with no separator, so whatever divides the domain from the
            // path must already be in one of them.
            activity.payUrl = paymentDomain + paymentUrl;
            if (StringUtils.isNotEmpty(activity.payUrl))
                activity.loadPayPage(true);
        }
    }
}
