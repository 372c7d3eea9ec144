/*
 * Fetches a bought order's details for BuyGoodsSuccess. The request posts MyOrders.detail with the
 * static AppConfig.userId, the activity's orderId and type "buyer". The reply is parsed into the
 * activity's orderDetails and displayed through showOrderDetails.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;


class OrderDetailTask extends DJKAsyncTask {
    final BuyGoodsSuccess buyGoodsSuccessActivity;

    OrderDetailTask(BuyGoodsSuccess activity, Context context) {
        super(context);
        buyGoodsSuccessActivity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The View params are not read by the request.
        return requestOrderDetail((View[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleOrderDetail((String) result);
    }

    protected String requestOrderDetail(View... params) {
        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("userId", AppConfig.userId);
        queryParams.put("orderId", buyGoodsSuccessActivity.orderId);
        queryParams.put("type", "buyer");
        String allParams = ConstructeParamsAndSendHttp
                .createParams("MyOrders.detail", queryParams, false, buyGoodsSuccessActivity);

        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call", allParams);
    }

    protected void handleOrderDetail(String result) {
        super.onPostExecute(result);
        // orderDetails is overwritten on every reply, even with null; showOrderDetails runs only
        // for a non-null parse, so a failed load leaves the screen as it was.
        buyGoodsSuccessActivity.orderDetails = JsonUtil.getOrderDSEntity(result);
        if (buyGoodsSuccessActivity.orderDetails != null) {
            buyGoodsSuccessActivity.showOrderDetails();
        }
    }
}
