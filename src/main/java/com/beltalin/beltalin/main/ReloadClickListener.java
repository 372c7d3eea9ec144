/*
 * Click handler that calls confirmReceipt() on the details activity at once, without the
 * confirmation dialog that CancelOrderClickListener2 shows first.
 */
package com.beltalin.beltalin.main;

import android.view.View;

/**
 * 确认收货
 */
class ReloadClickListener implements View.OnClickListener {

    final OrderDetailsDaiJinJuan activity;

    ReloadClickListener(OrderDetailsDaiJinJuan activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmReceipt();
    }
}
