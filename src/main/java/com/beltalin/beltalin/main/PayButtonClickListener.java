/*
 * Starts payment for the order in OrderDetails. Points orders go through the activity's
 * showPointsCheck, and money orders open PayPlatformActivity with the order's identifiers, address
 * and total.
 */
package com.beltalin.beltalin.main;

import android.content.Intent;
import android.view.View;

class PayButtonClickListener implements View.OnClickListener {
    final OrderDetails owner;

    PayButtonClickListener(OrderDetails activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        // ifJifen is set by OrderDetailsTask, so details must load before a click: "0" opens the
        // payment platform, "200" goes to the points check, and null throws NumberFormatException.
        if (Integer.parseInt(owner.ifJifen) != 0) {
            owner.showPointsCheck(0,owner.orderSn, owner.authUserId, owner.authAppId);
        } else {
            Intent intent = new Intent(owner, PayPlatformActivity.class);
            intent.putExtra("orderSns", owner.orderSn);
            intent.putExtra("authUserId", owner.authUserId);
            intent.putExtra("authAppId", owner.authAppId);
            intent.putExtra("orderId", owner.orderId);
            // address holds the consignee data that OrderDetailsTask copied from the loaded order.
            intent.putExtra("address",owner.address);
            intent.putExtra("priceAll",owner.orderMoney);
            owner.startActivity(intent);
        }
    }
}
