/*
 * Lowers the quantity shown in a TextView on WriteGoodsOrderActivity, never below zero, then
 * recomputes the payment with the current checkbox flags.
 */
package com.beltalin.jibaobao.main;

import android.view.View;
import android.widget.TextView;

class QuantityMinusListener implements View.OnClickListener {

    final WriteGoodsOrderActivity activity;
    final TextView quantityView;

    QuantityMinusListener(WriteGoodsOrderActivity activity, TextView quantityView) {
        this.activity = activity;
        this.quantityView = quantityView;
    }

    public void onClick(View view) {
        int newVal = Integer.valueOf(quantityView.getText()
                .toString()) - 1;
        // At 0 the display stays 0 and count is not decremented; from 3 the display becomes 2 and
        // count drops by one.
        if (newVal < 0) {
            newVal = 0;
        } else {
            activity.count--;
        }
        activity.recalcPayment(activity.earningsChecked, activity.rechargeChecked);
        quantityView.setText(String.valueOf(newVal));
    }
}
