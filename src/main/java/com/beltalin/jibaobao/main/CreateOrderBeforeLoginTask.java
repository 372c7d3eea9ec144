/*
 * Registers a guest buyer on the voucher order screen. It posts the phone number and SMS
 * verification code to MyOrders.createOrderBeforeLogin. On a successful reply it decrypts the
 * returned user record and stores it through SharedPreferencesHelper. It then switches
 * WriteVoucherOrderActivity between its logged-in and not-logged-in layouts according to
 * activity.isLoggedIn(), and shows the server's msg in a toast whether or not the call succeeded.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class CreateOrderBeforeLoginTask extends JBBAsyncTask {

    final WriteVoucherOrderActivity activity;
    final String phoneNumber;
    final String verifyCode;

    CreateOrderBeforeLoginTask(WriteVoucherOrderActivity activity, Context context, String phoneNumber, String verifyCode) {
        super(context);
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestCreateOrderBeforeLogin((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleCreateOrderBeforeLoginResult((String) result);
    }

    protected String requestCreateOrderBeforeLogin(Void... unused) {
        String urlString = "http://api.example/service/call";
        String method = "MyOrders.createOrderBeforeLogin";
        // The request carries only the phone under mobile_phone and the code under yanzhengma, and
        // PostUtil.createParams builds the posted parameters from them and the method name.
        Map dataMap = new HashMap();
        dataMap.put("mobile_phone", phoneNumber);
        dataMap.put("yanzhengma", verifyCode);
        String params = PostUtil.createParams(method, dataMap, false, activity);
        return HttpUtil.post(urlString, params);
    }

    protected void handleCreateOrderBeforeLoginResult(String result) {
        // Runs JBBAsyncTask's own onPostExecute step, which the overriding onPostExecute in this
        // class would otherwise bypass.
        super.onPostExecute(result);
        // msg is read before the result check, so the closing toast shows the server's message on
        // both success and failure.
        String msg = JsonUtil.getValue(result, "msg");
        if (JsonUtil.checkResult(result)) {
            Object data = JsonUtil.getValue(result, "data");
            String dataString = String.valueOf(data);
            String realData = null;
            try {
                realData = DESUtil.decode(dataString, "YOUR_DES_KEY");
            } catch (Exception e) {
                e.printStackTrace();
            }
            SharedPreferencesHelper.putUser(activity, realData);
            // The phone is recorded on the activity only after a successful reply, and
            // CreateOrderTask2 later sends it as cellphone.
            activity.phoneNumber = phoneNumber;
        }
        // Login state is checked after the store, so it reflects whatever was just saved; either
        // way exactly one of the two layouts is left visible.
        if (activity.isLoggedIn()) {
            activity.unloginLayout.setVisibility(View.GONE);
            activity.loginLayout.setVisibility(View.VISIBLE);
        } else {
            activity.loginLayout.setVisibility(View.GONE);
            activity.unloginLayout.setVisibility(View.VISIBLE);
        }
        CustomToast.showToast(activity, msg, 1000);
    }
}
