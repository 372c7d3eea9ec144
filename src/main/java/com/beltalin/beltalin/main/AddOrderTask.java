/*
 * Submits an order from the checkout screen on a background thread and then stores the returned
 * order identifiers on that screen. onPreExecute shows a progress dialog. postAddOrder builds the
 * MyOrders.add request from the activity's address, user, phone and order detail map.
 * handleAddOrderResult closes the dialog, then either copies the reply into the activity and opens
 * the payment password view, or shows the server's msg. The background step reads the activity
 * fields directly, so they must be set before execute is called.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.entity.OrderCreated;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建多店铺模式订单
 */
class AddOrderTask extends DJKAsyncTask {

    final DJKCheckOrderActivity activity;

    AddOrderTask(DJKCheckOrderActivity outer, Context context) {
        super(context);
        this.activity = outer;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return postAddOrder((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleAddOrderResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        PromptManager.showProgressDialog(activity);
    }

    protected String postAddOrder(Void... params) {
        Map map = new HashMap();
        map.put("addressId", activity.addressId);
        map.put("userId", activity.userId);
        map.put("cellphone", activity.phone);
        // The order detail map is serialized to one JSON string and sent as a single form value
        // under the key map.
        map.put("map", AppGlobals.getGson().toJson(activity.buildOrderDetailMap()));
        PostUtil.createParams("MyOrders.add", map, false, activity);
        return HttpUtil.post("https://app.mall.example/djks/call",
                PostUtil.createParams("MyOrders.add", map, false, activity));
    }

    protected void handleAddOrderResult(String result) {
        super.onPostExecute(result);
        PromptManager.closeProgressDialog();
        if (JsonUtil.checkResult(result)) {
            String data = JsonUtil.getValue(result, "data");
            String orderDetail = JsonUtil.getValue(data, "order");
            // Gson needs the type token to build a List of OrderCreated instead of raw maps.
            activity.createdOrders = AppGlobals.getGson().fromJson(orderDetail,
                    new AddOrderResultTypeToken(this).getType());
            // The first order's id becomes orderId, so the reply is expected to hold at least one
            // order.
            activity.orderId = activity.createdOrders.get(0).getOrderId();
            activity.orderSns = JsonUtil.getValue(data, "orderSns");
            activity.authUserId = JsonUtil.getValue(data, "authUserId");
            activity.authAppId = JsonUtil.getValue(data, "authAppId");
            // The cart count is refreshed before the password view opens.
            activity.updateCartCount();
            activity.showPayPsdView();
        } else {
            CustomToast.showToast(activity, JsonUtil.getValue(result, "msg"), 1000);
        }
    }
}
