/*
 * Raises the quantity shown in a TextView on WriteGoodsOrderActivity, capped at the stock passed
 * in, then recomputes the payment with the current checkbox flags.
 */
package com.beltalin.jibaobao.main;

import android.view.View;
import android.widget.TextView;

class QuantityPlusListener implements View.OnClickListener {

    final WriteGoodsOrderActivity activity;
    final TextView quantityView;
    final int stock;

    QuantityPlusListener(WriteGoodsOrderActivity activity, TextView quantityView, int stock) {
        this.activity = activity;
        this.quantityView = quantityView;
        this.stock = stock;
    }

    public void onClick(View view) {
        int newVal = Integer.valueOf(quantityView.getText()
                .toString()) + 1;
        // With stock 5, a display of 5 stays 5 and count is unchanged; a display of 4 becomes 5
        // and count rises by one.
        if (newVal > stock) {
            newVal = stock;
        } else {
            activity.count++;
        }
        activity.recalcPayment(activity.earningsChecked, activity.rechargeChecked);
        quantityView.setText(String.valueOf(newVal));
    }
}
