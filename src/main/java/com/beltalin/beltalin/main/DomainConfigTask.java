/*
 * Fetches the payment domain settings, builds the payment page URL from them and asks the checkout
 * activity to load it. The progress dialog opened in onPreExecute is not closed by this task.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

/**
 * 获取支付域名配置参数
 */
class DomainConfigTask extends DJKAsyncTask {

    final DJKCheckOrderActivity activity;

    DomainConfigTask(DJKCheckOrderActivity outer, Context context) {
        super(context);
        this.activity = outer;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestDomain((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyDomain((String)result);
    }

    //在主线程执行
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        PromptManager.showProgressDialog(activity);
    }

    //在背景线程中执行
    protected String requestDomain(Void... params) {
        return HttpUtil.post(
                "https://app.mall.example/djks/call",
                ConstructeParamsAndSendHttp.createParams("Configs.domain", null, false, activity)
        );
    }

    protected void applyDomain(String result) {
        super.onPostExecute(result);
        // If the result check fails, nothing is loaded and the progress dialog stays open.
        if (JsonUtil.checkResult(result)) {
            String data = JsonUtil.getValue(result, "data");
            //append payment url
            activity.payUrl = JsonUtil.getValue(data, "payment_domain") + JsonUtil.getValue(data, "payment_url");

            // loadPayUrl gets false when nothing remains to pay, for example payable 0 or -1.5,
            // and true for any positive amount such as 0.01.
            if (activity.payable <= 0) { //not need 3rd payment
                activity.loadPayUrl(false);
            } else {
                activity.loadPayUrl(true);
            }
        }
    }

}
