/*
 * Click handler that opens PayPlatformActivity with the details activity's orderSn under
 * "orderSns", its auth user and app ids, and yueJine under "danjia"; the receiving activity must
 * read these exact keys.
 */
package com.beltalin.beltalin.main;

import android.content.Intent;
import android.view.View;

/**
 * 立即付款
 */
class PayClickListener implements View.OnClickListener {

    final OrderDetailsDaiJinJuan activity;

    PayClickListener(OrderDetailsDaiJinJuan activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PayPlatformActivity.class);
        intent.putExtra("orderSns", activity.orderSn);
        intent.putExtra("authUserId", activity.authUserId);
        intent.putExtra("authAppId", activity.authAppId);
        intent.putExtra("danjia", activity.yueJine);
        activity.startActivity(intent);
    }
}
