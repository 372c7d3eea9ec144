/*
 * Fetches the user's balances while WriteVoucherOrderActivity shows a progress dialog, then sets
 * that screen's balance checkboxes and recalculates the price. onPreExecute opens the dialog, and
 * fetchFinances posts "MyFinances.index" with the userId. applyFinances decodes the reply and
 * writes financesInfo, rechargeBalance, incomeBalance and the two check flags back to the
 * activity.
 */
package com.beltalin.jibaobao.main;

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

class MyFinancesTask extends JBBAsyncTask<Void, Void, String> {

    final WriteVoucherOrderActivity activity;
    final String userId;

    MyFinancesTask(WriteVoucherOrderActivity activity, Context context, String userId) {
        super(context);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchFinances(params);
    }

    @Override
    protected void onPostExecute(String s) {
        applyFinances(s);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        PromptManager.showProgressDialog(activity);
    }

    protected String fetchFinances(Void... params) {
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("userId", userId);
        return HttpUtil.post("http://app.service.example/api/call", PostUtil.createParams("MyFinances.index", requestParams, false, activity));
    }

    protected void applyFinances(String result) {
        super.onPostExecute(result);
        try {
            if (JsonUtil.checkResult(result)) {
                Object jsonObject = JsonUtil.getValue(result, "data");
                // The data field holds URL-encoded DES text. It is URL-decoded first and
                // DES-decoded second, then parsed.
                String data = URLDecoder.decode(String.valueOf(jsonObject), "utf-8");
                activity.financesInfo = JsonUtil.getMyFinancesInfo(DESUtil.decode(data, "YOUR_DES_KEY"));

                activity.rechargeText.setText(activity.financesInfo.getChongzhi_jine_index() + "元");
                activity.rechargeBalance = Double.parseDouble(activity.financesInfo.getChongzhi_jine_index());
                activity.incomeBalance = Double.parseDouble(activity.financesInfo.getShouyi_yue_forPay_enable());

                // This code only ever clears the flags. A balance of "0.00" parses to 0.0, turns
                // its flag off and leaves the checkbox disabled and unchecked. A positive balance
                // keeps whatever value the activity had already set.
                if (activity.rechargeBalance <= 0) {
                    activity.rechargeChecked = false;
                }

                activity.rechargeCheckBox.setEnabled(activity.rechargeChecked);
                activity.rechargeCheckBox.setChecked(activity.rechargeChecked);
                activity.rechargeCheckBox.setClickable(activity.rechargeChecked);

                if (activity.incomeBalance <= 0.00) {
                    activity.incomeChecked = false;
                }
                activity.incomeCheckBox.setEnabled(activity.incomeChecked);
                activity.incomeCheckBox.setChecked(activity.incomeChecked);
                activity.incomeCheckBox.setClickable(activity.incomeChecked);
                // This runs only after both flags are final, so the price reflects which balances
                // may be used.
                activity.recalculatePrice(activity.incomeChecked, activity.rechargeChecked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PromptManager.closeProgressDialog();
    }
}
