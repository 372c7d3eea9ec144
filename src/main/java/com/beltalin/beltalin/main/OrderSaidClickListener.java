/*
 * Opens OrderSaid for the current order, copying the order and goods fields from OrderDetails into
 * intent extras at click time.
 */
package com.beltalin.beltalin.main;

import android.content.Intent;
import android.view.View;

class OrderSaidClickListener implements View.OnClickListener {
    final OrderDetails owner;

    OrderSaidClickListener(OrderDetails activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(owner, OrderSaid.class);
        i.putExtra("orderId", owner.orderId);
        i.putExtra("recId", owner.recId);
        i.putExtra("goodsId", owner.goodsId);
        i.putExtra("name", owner.orderName);
        i.putExtra("number", owner.orderNum);
        i.putExtra("price", owner.orderMoney);
        i.putExtra("pic", owner.picUrl);
        // The extras use their own key names: priceFlag goes under finish and spec under guige.
        i.putExtra("finish", owner.priceFlag);
        i.putExtra("guige", owner.spec);
        // Request code 3 tags the reply that returns to OrderDetails' activity-result handling.
        owner.startActivityForResult(i, 3);
    }
}
