/*
 * Loads the buyer's balances for WriteGoodsOrderActivity from MyFinances.index and sets up the two
 * payment-source checkboxes from them. The reply's data field is URL-decoded, DES-decoded and
 * parsed into financesInfo. The recharge amount is shown in rechargeText, and both amounts are
 * parsed into doubles. A checkbox whose amount is zero or less is unchecked and locked, and
 * recalcPayment then runs with the final flags, all under a progress dialog.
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

class LoadFinancesTask extends JBBAsyncTask {

    final WriteGoodsOrderActivity activity;
    final String userId;

    LoadFinancesTask(WriteGoodsOrderActivity activity, Context context, String userId) {
        super(context);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestFinances((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleFinances((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        PromptManager.showProgressDialog(activity);
    }

    protected String requestFinances(Void... unused) {
        String urlString = "http://api.example/service/call";
        String method = "MyFinances.index";
        Map dataMap = new HashMap();
        dataMap.put("userId", userId);
        String params = PostUtil.createParams(method, dataMap, false, activity);
        return HttpUtil.post(urlString, params);
    }

    protected void handleFinances(String result) {
        super.onPostExecute(result);
        try {
            if (JsonUtil.checkResult(result)) {
                Object data = JsonUtil.getValue(result, "data");
                String dataStr = String.valueOf(data);
                // URL decoding must come before DES decoding; in the other order the
                // percent-escapes would reach the DES decoder.
                dataStr = URLDecoder.decode(dataStr, "utf-8");
                dataStr = DESUtil.decode(dataStr, "YOUR_DES_KEY");
                activity.financesInfo = JsonUtil.getMyFinancesInfo(dataStr);
                activity.rechargeText.setText(activity.financesInfo.getChongzhi_jine_index() + "元");
                // The names cross over: availableEarnings comes from chongzhi_jine_index and gates
                // the recharge box, while balance comes from shouyi_yue_forPay_enable and gates
                // the earnings box.
                activity.availableEarnings = Double.parseDouble(activity.financesInfo.getChongzhi_jine_index());
                activity.balance = Double.parseDouble(activity.financesInfo.getShouyi_yue_forPay_enable());
                // Flags are only cleared here, never set. For example, availableEarnings 0.0
                // forces rechargeChecked to false, and setClickable then follows the flag, so that
                // box can no longer be ticked.
                if (activity.availableEarnings <= 0) {
                    activity.rechargeChecked = false;
                }
                activity.rechargeCheck.setChecked(activity.rechargeChecked);
                activity.rechargeCheck.setClickable(activity.rechargeChecked);
                if (activity.balance <= 0) {
                    activity.earningsChecked = false;
                }
                activity.earningsCheck.setChecked(activity.earningsChecked);
                activity.earningsCheck.setClickable(activity.earningsChecked);
                activity.recalcPayment(activity.earningsChecked, activity.rechargeChecked);
            }
        } catch (Exception e) {
            // A decode or parse failure skips the checkbox setup but still closes the dialog; the
            // close after the block covers success and a failed check.
            PromptManager.closeProgressDialog();
            e.printStackTrace();
        }
        PromptManager.closeProgressDialog();
    }
}
