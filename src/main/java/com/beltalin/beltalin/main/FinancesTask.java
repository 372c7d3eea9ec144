/*
 * Loads the member's recharge balance, earnings balance and points, then sets the payment
 * checkboxes on the checkout screen to match. requestFinances posts the user id in the background.
 * applyFinances decodes and parses the data field, stores the amounts on the activity and always
 * closes the progress dialog.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 查询会员的充值金额及返回金额
 */
class FinancesTask extends JBBAsyncTask{

    final DJKCheckOrderActivity activity;

    FinancesTask(DJKCheckOrderActivity outer, Context context) {
        super(context);
        this.activity = outer;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestFinances((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyFinances((String)result);
    }

    //在背景线程中执行
    protected String requestFinances(Void... params) {
        Map map = new HashMap();
        map.put("userId", activity.userId);
        return HttpUtil.post("https://app.mall.example/djks/call",
                PostUtil.createParams("MyFinances.index", map, false, activity));
    }

    // 在主线程中用后台线程的结果更新UI
    protected void applyFinances(String result) {
        super.onPostExecute(result);
        try {
            if (JsonUtil.checkResult(result)) {
                // The data field arrives URL-encoded and DES-encoded, so it is URL-decoded as
                // UTF-8 first and only then DES-decoded.
                String json = String.valueOf(JsonUtil.getValue(result, "data"));
                json = URLDecoder.decode(json, "utf-8");
                json = DESUtil.decode(json, "YOUR_DES_KEY");
                activity.financesInfo = JsonUtil.getMyFinancesInfo(json);
                activity.rechargeText.setText(
                        activity.financesInfo.getChongzhi_jine_index() + "元");//充值金额
                // A non-numeric amount throws here, and the catch below absorbs it, leaving the
                // later fields and both checkboxes unchanged.
                activity.balance = Double.parseDouble(activity.financesInfo.getChongzhi_jine_index());
                activity.spareAmount = Double.parseDouble(activity.financesInfo.getShouyi_yue());
                activity.jifenlimit = Integer.valueOf(activity.financesInfo.getJifen());
                // A zero or negative balance turns the option off and also makes the box
                // unclickable, while a positive balance keeps the user's earlier choice. For
                // example, balance 0 with rechargeChecked true leaves the box unchecked and
                // locked.
                if (activity.balance <= 0) {
                    activity.rechargeChecked = false;
                }
                activity.rechargeCheckBox.setChecked(activity.rechargeChecked); //充值不可用时，自动减掉
                activity.rechargeCheckBox.setClickable(activity.rechargeChecked); //清掉就不能再用
                if (activity.spareAmount <= 0) {
                    activity.earningsChecked = false;
                }
                activity.earningsCheckBox.setChecked(activity.earningsChecked); //收益不可用时，自动减掉
                activity.earningsCheckBox.setClickable(activity.earningsChecked); //清掉就不能再用
            }
        } catch (Exception e) {
            // Any decoding or parsing failure is only logged; the dialog is still closed below.
            e.printStackTrace();
        }
        PromptManager.closeProgressDialog();
    }
}
