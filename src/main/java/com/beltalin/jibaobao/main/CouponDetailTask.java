/*
 * Loads one coupon's detail for the detail screen. The background step posts the stored userId and
 * the intent's orderId to MyCoupons.detail. The UI-thread step unwraps the reply and fills the
 * name, validity, code and QR views. The reply's data field is URL-decoded, then DES-decoded, then
 * parsed into activity.coupon; each step removes one layer, so the order matters. When the check
 * fails, the server's msg is shown as a toast instead.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 抵用券详情加载任务
 */
class CouponDetailTask extends JBBAsyncTask {

    final Mine_quan_details_activity activity;

    CouponDetailTask(Mine_quan_details_activity ctx1, Context ctx2) {
        super(ctx2);
        activity = ctx1;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchDetail((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showDetail((String) result);
    }

    protected String fetchDetail(Void... params) {
        String userToken = SharedPreferencesHelper.getValueByKey(activity, "userId");
        String orderId = activity.getIntent().getStringExtra("orderId");

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("userId", userToken);
        paramMap.put("orderId", orderId);
        String url = "http://app.example/service/call";
        return HttpUtil.post(url, PostUtil.createParams("MyCoupons.detail", paramMap, false, activity));
    }

    protected void showDetail(String result) {
        super.onPostExecute(result);
        if (JsonUtil.checkResult(result)) {
            String data = "";
            try {
                JSONObject json = new JSONObject(result);
                data = json.getString("data");
                data = URLDecoder.decode(data, "utf-8");
                data = DESUtil.decode(data, "YOUR_DES_KEY");
                activity.coupon = JsonUtil.getConponDetail(data);
                activity.nameText.setText(activity.coupon.getGoogs_name());

                String endTime = activity.coupon.getEnd_time();
                // An end time that is null, blank or the literal text null shows the
                // permanent-validity label. Any other value must parse as a long, or the catch
                // below ends the update.
                if (endTime != null && !"".equals(endTime) && !"null".equals(endTime))
                    activity.dateText.setText("有效日期：" + StringUtils.getDate(Long.parseLong(activity.coupon.getEnd_time()), 1));
                else
                    activity.dateText.setText("长期有效");
                activity.passwordText.setText(activity.coupon.getCode());
                activity.showQrCode(activity.coupon.getCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The failure toast stays for 1000 ms and shows whatever msg the reply carries.
            String msg = JsonUtil.getValue(result, "msg");
            CustomToast.showToast(activity, msg, 1000);
        }
    }
}
