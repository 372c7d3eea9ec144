/*
 * Submits an order for the goods open in WriteGoodsOrderActivity on a background thread.
 * onPreExecute shows a progress dialog. submitOrder posts the goods, address, user, phone and
 * selected specs. handleOrderResult then either stores the created order's identifiers on the
 * activity and opens the payment-password screen, or toasts the server message. The task reads and
 * writes the activity's fields directly, so goodsId, addressId and phone must already be set when
 * execute is called.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.content.Intent;

import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;

import java.util.HashMap;
import java.util.Map;

class CreateOrderTask extends JBBAsyncTask {
    final WriteGoodsOrderActivity activity;
    final String userId;

    CreateOrderTask(WriteGoodsOrderActivity activity, Context context, String userId) {
        super(context);

        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return submitOrder((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleOrderResult((String) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        PromptManager.showProgressDialog(activity);
    }

    protected String submitOrder(Void... vs)   {
        // Runs before the params map is built; selectedSpecs is serialized straight after, so the
        // request carries whatever this call leaves in it.
        activity.collectSpecCounts();

        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsId", activity.goodsId);
        params.put("addressId", activity.addressId);
        params.put("userId", userId);
        params.put("cellphone", activity.phone);
        // The whole spec list travels as a single Gson JSON string under "list".
        params.put("list", AppGlobals.getGson().toJson(activity.selectedSpecs));
        return HttpUtil.post("http://api.example/app/call",
                PostUtil.createParams("MyOrders.createOrder", params, false, activity));
    }

    protected void handleOrderResult(String json) {
        // The base handler runs first with the raw reply, before any parsing.
        super.onPostExecute(json);

        if (JsonUtil.checkResult(json)) {
            String data = JsonUtil.getValue(json, "data");
            String orderValue = JsonUtil.getValue(data, "order");
            activity.createdOrders = AppGlobals.getGson().fromJson(orderValue, new OrderCreatedListToken(this).getType());
            // orderId takes only the first created order's id; get(0) throws on an empty list, so
            // a success reply must carry at least one order.
            activity.orderId = activity.createdOrders.get(0).getOrderId();
            activity.orderSns = JsonUtil.getValue(data, "orderSns");
            activity.authUserId = JsonUtil.getValue(data, "authUserId");
            activity.authAppId = JsonUtil.getValue(data, "authAppId");
            Intent payIntent = new Intent(activity, ActivityCheckPayPsd.class);
            // Request code 1 lets the activity's onActivityResult tell the payment-password return
            // apart from other results.
            activity.startActivityForResult(payIntent, 1);
        } else {
            CustomToast.showToast(activity, JsonUtil.getValue(json, "msg"),
                    1000);
        }

        // Reached on both branches, so the dialog opened in onPreExecute always closes unless
        // parsing above throws.
        PromptManager.closeProgressDialog();
    }
}
