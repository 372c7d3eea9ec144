/*
 * Fetches the user's finance summary for Mine_Account_activity. The background step posts
 * MyFinances.index with the userId. The main-thread step checks the reply, URL-decodes and then
 * DES-decodes its data field, parses the result, stores it on the activity and fills six text
 * views. On a failed check the server's msg is shown as a toast. The progress dialog is closed in
 * every case.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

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
 * 我的账户：加载各项余额与积分
 */
class AccountIndexLoadTask extends JBBAsyncTask<Void, Void, String> {
    final Mine_Account_activity activity;
    final String userId;

    AccountIndexLoadTask(Mine_Account_activity activity, Context context, String userId) {
        super(context);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected String doInBackground(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        return HttpUtil.post("http://app.mall-api.example/Jbbs/call",
                PostUtil.createParams("MyFinances.index", map, false, activity));
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (JsonUtil.checkResult(result)) {
                // URL decoding comes first because the DES step needs the decoded text.
                // String.valueOf turns a missing data value into the text null instead of throwing
                // at this point.
                String data = URLDecoder.decode(String.valueOf(JsonUtil.getValue(result, "data")), "utf-8");
                data = DESUtil.decode(data, "YOUR_DES_KEY_HERE");
                // Kept on the activity as shared state, so the parsed values stay available beyond
                // the texts set below.
                activity.financesInfo = JsonUtil.getMyFinancesInfo(data);
                activity.balanceText.setText("￥ " + activity.financesInfo.getYye_yue());
                activity.rechargeText.setText("￥ " + activity.financesInfo.getChongzhi_jine_index());
                activity.earningsText.setText("￥ " + activity.financesInfo.getShouyi_yue());
                activity.bonusText.setText("￥ " + activity.financesInfo.getShouyi_yue_ing());
                activity.commissionText.setText("￥ " + activity.financesInfo.getChoujiang_yue_ing());
                // Points are shown without the currency prefix that the other five values get.
                activity.pointsText.setText(activity.financesInfo.getJifen());
            } else {
                Toast.makeText(activity, JsonUtil.getValue(result, "msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Decode, parse and view errors all end up here and are only printed. Texts set before
            // the failing step keep their new values.
            e.printStackTrace();
        }
        // Placed outside the try, so the dialog closes after success, a failed check or an
        // exception alike.
        PromptManager.closeProgressDialog();
    }
}
