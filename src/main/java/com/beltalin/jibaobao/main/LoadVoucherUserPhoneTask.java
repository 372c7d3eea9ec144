/*
 * The voucher screen's user-info load fetches MyUserInfos.index for userId, then URL-decodes and
 * DES-decodes the data field. It stores the mobile number in activity.phoneNumber, and phoneText
 * shows it masked. CreateOrderTask2 sends activity.phoneNumber as cellphone, so this load decides
 * which phone goes with the order.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.StringUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

class LoadVoucherUserPhoneTask extends JBBAsyncTask {

    final WriteVoucherOrderActivity activity;
    final String userId;

    LoadVoucherUserPhoneTask(WriteVoucherOrderActivity activity, Context context, String userId) {
        super(context);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestVoucherUserInfo((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleVoucherUserInfo((String) result);
    }

    protected String requestVoucherUserInfo(Void... unused) {
        String urlString = "http://api.example/service/call";
        String method = "MyUserInfos.index";
        Map dataMap = new HashMap();
        dataMap.put("userId", userId);
        String params = PostUtil.createParams(method, dataMap, false, activity);
        return HttpUtil.post(urlString, params);
    }

    protected void handleVoucherUserInfo(String result) {
        super.onPostExecute(result);
        try {
            if (JsonUtil.checkResult(result)) {
                Object data = JsonUtil.getValue(result, "data");
                String dataStr = String.valueOf(data);
                dataStr = URLDecoder.decode(dataStr, "utf-8");
                dataStr = DESUtil.decode(dataStr, "YOUR_DES_KEY");
                // This replaces whatever phoneNumber held, including a number set by
                // CreateOrderBeforeLoginTask.
                activity.phoneNumber = JsonUtil.getUserInfo(dataStr).getPhoneMob();
                activity.phoneText.setText(StringUtils.getHidPhone(activity.phoneNumber));
            } else {
                // A failed check only prints to standard output; the user sees no message.
                System.out.println("error");
            }
        } catch (Exception e) {
            // Decode or parse errors are swallowed, so phoneNumber and the label keep their
            // previous values.
            e.printStackTrace();
        }
    }
}
