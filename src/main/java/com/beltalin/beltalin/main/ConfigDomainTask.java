/*
 * Fetches the server's domain configuration and saves it in shared preferences for later reads.
 * The task has no onPostExecute override, so only the base class's completion handling runs, and
 * it receives null.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class ConfigDomainTask extends DJKAsyncTask {
    final ActivityWelcome welcomeActivity;

    ConfigDomainTask(ActivityWelcome welcomeActivity, Context context) {
        super(context);
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestDomains((Void[])params);
    }

    /**
     * createParams receives a null map, so the call carries no business parameters. The response
     * is parsed and stored on the background thread. The method always returns null; the results
     * are available only through the preference keys imgDomain, paymentDomain and paymentUrl.
     */
    protected String requestDomains(Void... params) {
        String paramsJson = ConstructeParamsAndSendHttp.createParams("Configs.domain", null, false, context);
        String domainTemp = ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/djks/call", paramsJson);
        if (StringUtils.isNotEmpty(domainTemp)) {
            try {
                // A missing data object, or a missing key inside it, throws JSONException, which
                // is printed. The three writes run in order, so if payment_url is absent,
                // imgDomain and paymentDomain are already stored.
                JSONObject object = new JSONObject(domainTemp).getJSONObject("data");
                if(object != null){
                    SharedPreferencesHelper.putValueByKey(context, "imgDomain", object.getString("image_domain"));
                    SharedPreferencesHelper.putValueByKey(context, "paymentDomain", object.getString("payment_domain"));
                    SharedPreferencesHelper.putValueByKey(context, "paymentUrl", object.getString("payment_url"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
