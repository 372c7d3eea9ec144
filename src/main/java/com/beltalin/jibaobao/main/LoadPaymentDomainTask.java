/*
 * Fetches the payment endpoint configuration in the background and stores it on
 * WriteGoodsOrderActivity as payUrl. The request carries only the method name with an empty
 * parameter map. A failed reply leaves payUrl as it was.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;

class LoadPaymentDomainTask extends JBBAsyncTask {
    final WriteGoodsOrderActivity activity;

    LoadPaymentDomainTask(WriteGoodsOrderActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchPaymentDomain((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        storePaymentDomain((String) o);
    }

    protected String fetchPaymentDomain(Void... vs) {
        return HttpUtil.post("http://api.example/app/call",
                PostUtil.createParams("Configs.domain", new HashMap<String, String>(),
                        false, activity));
    }

    protected void storePaymentDomain(String json) {
        super.onPostExecute(json);

        // Only a reply that passes checkResult updates payUrl, so an error keeps any earlier
        // value.
        if (JsonUtil.checkResult(json)) {
            String domain = JsonUtil.getValue(json, "data");
            String payment_domain = JsonUtil.getValue(domain, "payment_domain");
            String payment_url = JsonUtil.getValue(domain, "payment_url");
            // Plain concatenation with no separator added: a domain "a" and a url "/b" give "a/b",
            // so any slash must already be in one of the two parts.
            activity.payUrl = payment_domain + payment_url;
        }
    }
}
