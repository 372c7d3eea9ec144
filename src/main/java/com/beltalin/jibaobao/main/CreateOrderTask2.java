/*
 * Places an order for the voucher shown on WriteVoucherOrderActivity. It builds a
 * MyOrders.createOrder request from the activity's goodsId, the given userId, the optional phone,
 * and a one-entry map of spec to quantity, then posts it. On success it copies the created orders,
 * their ids, orderSns and the auth ids back onto the activity, then opens ActivityCheckPayPsd with
 * request code 1 for the payment password. On failure it only toasts the server message. The spec
 * key is activity.extraInfo, which LoadVoucherSpecsTask sets.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CreateOrderTask2 extends JBBAsyncTask {

    final WriteVoucherOrderActivity activity;
    final String userId;

    CreateOrderTask2(WriteVoucherOrderActivity activity, Context context, String userId) {
        super(context);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestCreateOrder((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleCreateOrderResult((String) result);
    }

    protected String requestCreateOrder(Void... unused) {
        String urlString = "http://api.example/service/call";
        String method = "MyOrders.createOrder";
        Map dataMap = new HashMap();
        dataMap.put("goodsId", activity.goodsId);
        dataMap.put("userId", userId);
        // cellphone is sent only when a phone is known, for example after the guest sign-in flow
        // or the voucher user-info load stored one.
        if (StringUtils.isNotEmpty(activity.phoneNumber)) {
            dataMap.put("cellphone", activity.phoneNumber);
        }
        // list becomes a JSON array holding a single object that maps the chosen spec key to the
        // quantity as text; for extraInfo "A" and quantity 3 it serialises as [{"A":"3"}] and is
        // sent as a string.
        List list = new ArrayList();
        Map item = new HashMap();
        item.put(activity.extraInfo, String.valueOf(activity.quantity));
        list.add(item);
        Gson gson = AppGlobals.getGson();
        dataMap.put("list", gson.toJson(list));
        String params = PostUtil.createParams(method, dataMap, false, activity);
        return HttpUtil.post(urlString, params);
    }

    protected void handleCreateOrderResult(String result) {
        super.onPostExecute(result);
        if (JsonUtil.checkResult(result)) {
            String data = JsonUtil.getValue(result, "data");
            String order = JsonUtil.getValue(data, "order");
            Gson gson = AppGlobals.getGson();
            // OrderCreatedListToken2 supplies the full List<OrderCreated> type that Gson needs,
            // because a plain class literal would lose the element type.
            activity.createdOrders = gson.fromJson(order, new OrderCreatedListToken2(this).getType());
            // orderId takes the first created order's id, while orderIds holds every id in the
            // same order as the list.
            activity.orderId = activity.createdOrders.get(0)
                    .getOrderId();
            activity.orderIds = new String[activity.createdOrders.size()];
            for (int i = 0; i < activity.createdOrders.size(); i++) {
                activity.orderIds[i] = activity.createdOrders.get(i)
                        .getOrderId();
            }
            activity.orderSns = JsonUtil.getValue(data, "orderSns");
            activity.authUserId = JsonUtil.getValue(data, "authUserId");
            activity.authAppId = JsonUtil.getValue(data, "authAppId");
            // Request code 1 lets the activity recognise the password screen's reply;
            // ValidatePayPsdTask answers with result code 200 and a payPsd extra.
            Intent intent = new Intent(activity, ActivityCheckPayPsd.class);
            activity.startActivityForResult(intent, 1);
        } else {
            CustomToast.showToast(activity, JsonUtil.getValue(result, "msg"), 1000);
        }
    }
}
