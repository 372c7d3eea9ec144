/*
 * Asks how much of the user's earnings can pay for the selected items, shows that amount, and then
 * triggers the order-info request. The spec ids and counts come from the map passed to the
 * constructor, not from execute's arguments.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.engine.impl.HomePageImpl;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.Map;

/**
 * 获取当前用户收益可用金额
 */
class CanPayShouYiTask extends DJKAsyncTask {

    final DJKCheckOrderActivity activity;
    /**
     * Expected to hold the specIds and counts strings; a missing key hands null to the query.
     */
    final Map params;

    CanPayShouYiTask(DJKCheckOrderActivity outer, Context context, Map parameters) {
        super(context);
        this.activity = outer;
        this.params = parameters;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestCanPayShouYi((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyCanPayShouYi((Double)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    //在背景线程中
    protected Double requestCanPayShouYi(Void... params) {
        HomePageImpl homePageImpl = new HomePageImpl(activity);
        return homePageImpl.getShouYiCanPay((String)this.params.get("specIds"),
                (String)this.params.get("counts"));
    }

    //在主线程中执行
    protected void applyCanPayShouYi(Double result) {
        super.onPostExecute(result);
        //当前发货可使用收益
        activity.earningsAmount = result;
        activity.earningsText.setText(StringUtils.getDoubletoString(activity.earningsAmount) + "元");

        // requestOrderInfo is chained here so that order info is fetched only after earningsAmount
        // is set. The progress dialog, which this task does not open, is closed last.
        activity.requestOrderInfo();
        PromptManager.closeProgressDialog();
    }
}
