/*
 * Reads the user's finance summary for the send red packet page. The data field is URL-decoded,
 * then DES-decoded, then parsed into a finances object. The income balance and recharge balance
 * are copied from it into activity fields. A failed response or a decoding error leaves the
 * previous values in place, and nothing is shown to the user.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 发红包页面：读取收益余额和充值余额
 */
class RedPacketFinancesTask extends JBBAsyncTask<Void, Void, String> {
    final SendRedPacketActivity activity;

    RedPacketFinancesTask(SendRedPacketActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", activity.userId);
        return HttpUtil.post("http://app.shop.example/api/call",
                PostUtil.createParams("MyFinances.index", map, false, activity));
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (JsonUtil.checkResult(result)) {
                // The data is URL-decoded as UTF-8 first, because the DES decoding works on the
                // un-escaped text.
                String data = URLDecoder.decode(String.valueOf(JsonUtil.getValue(result, "data")), "utf-8");
                activity.financesInfo = JsonUtil.getMyFinancesInfo(DESUtil.decode(data, "YOUR_DES_KEY"));
                // The income balance and recharge balance are kept as separate fields, so the page
                // can offer each as a payment source.
                activity.incomeBalance = activity.financesInfo.getShouyi_yue();
                activity.rechargeBalance = activity.financesInfo.getChongzhi_jine_index();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
