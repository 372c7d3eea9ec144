/*
 * Click handler that opens OrderSaid for review, copying the order id, rec id and the goods name,
 * picture, number and price into extras. It uses startActivity, so the RESULT_OK that OrderSaid
 * sets after a successful review never reaches this activity.
 */
package com.beltalin.beltalin.main;

import android.content.Intent;
import android.view.View;

/**
 * 订单评价的点击
 */
class OrderSaidClickListener2 implements View.OnClickListener {

    final OrderDetailsDaiJinJuan activity;

    OrderSaidClickListener2(OrderDetailsDaiJinJuan activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent said = new Intent(activity, OrderSaid.class);
        said.putExtra("orderId", activity.orderId);
        said.putExtra("recId", activity.recId);
        said.putExtra("name", activity.goodsName);
        said.putExtra("pic", activity.goodsPic);
        said.putExtra("number", activity.goodsNumber);
        said.putExtra("price", activity.goodsPrice);
        activity.startActivity(said);
    }
}
