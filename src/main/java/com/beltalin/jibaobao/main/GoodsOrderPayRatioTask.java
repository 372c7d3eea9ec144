/*
 * Fetches the Configs.property settings for WriteGoodsOrderActivity behind a progress dialog and,
 * on success, stores shouyiPayBili as the activity's rate. Whatever the outcome, it closes the
 * dialog and then calls activity.loadUserProfile(), so the profile load always follows the ratio
 * load.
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

class GoodsOrderPayRatioTask extends JBBAsyncTask {

    final WriteGoodsOrderActivity activity;

    GoodsOrderPayRatioTask(WriteGoodsOrderActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestPayRatioConfig((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyPayRatioConfig((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        PromptManager.showProgressDialog(activity);
    }

    protected String requestPayRatioConfig(Void... unused) {
        String urlString = "http://api.example/service/call";
        String method = "Configs.property";
        Map dataMap = new HashMap();
        // Configs.property takes no arguments here, so an empty data map is sent.
        String params = PostUtil.createParams(method, dataMap, false, activity);
        return HttpUtil.post(urlString, params);
    }

    protected void applyPayRatioConfig(String result) {
        super.onPostExecute(result);
        PromptManager.closeProgressDialog();

        if (JsonUtil.checkResult(result)) {
            String data = JsonUtil.getValue(result, "data");
            String rate = JsonUtil.getValue(data, "shouyiPayBili");
            // rate is overwritten only by a successful reply; after a failed check it keeps its
            // earlier value.
            activity.rate = Double.parseDouble(rate);
        }

        // This also runs on failure, so the screen still goes on to load the user profile after
        // the ratio request.
        activity.loadUserProfile();
    }
}
