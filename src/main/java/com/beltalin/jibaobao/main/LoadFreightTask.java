/*
 * Asks the server for the freight cost of the current goods and address, off the main thread. On a
 * success reply it stores the value on WriteGoodsOrderActivity, shows it formatted, and
 * recalculates the payment total. Any failure while handling the reply is printed and swallowed,
 * so the previous freight stays in effect.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

class LoadFreightTask extends JBBAsyncTask {
    final WriteGoodsOrderActivity activity;

    LoadFreightTask(WriteGoodsOrderActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchFreight((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showFreight((String) o);
    }

    protected String fetchFreight(Void... vs) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsId", activity.goodsId);
        // addressId must be set first; LoadAddressTask assigns it just before calling loadFreight.
        params.put("addressId", activity.addressId);
        return HttpUtil.post("http://api.example/app/call",
                PostUtil.createParams("MyOrders.getYunFei", params, false, activity));
    }

    protected void showFreight(String json) {
        super.onPostExecute(json);

        try {
            if (JsonUtil.checkResult(json)) {
                // String.valueOf turns a null value into the text "null", which parseDouble
                // rejects, sending control to the catch below.
                String value = String.valueOf(JsonUtil.getValue(json,
                        "data"));

                // Parsed before the label and totals are touched, so a bad number leaves freight,
                // freightText and the payment untouched.
                activity.freight = Double.parseDouble(value);

                activity.freightText.setText(StringUtils
                        .getBigDecimal(value));

                // Passes the activity's current checkbox flags so the recomputed total includes
                // the new freight without changing the user's choices.
                activity.recalcPayment(activity.earningsChecked, activity.rechargeChecked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
