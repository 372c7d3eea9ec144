/*
 * Click handler that asks for confirmation in an AlertDialog; only the positive button acts, via
 * CancelConfirmListener, while the negative button has no listener and just dismisses the dialog.
 */
package com.beltalin.beltalin.main;

import android.app.AlertDialog;
import android.view.View;

/**
 * 取消订单点击监听器
 */
class CancelOrderClickListener2 implements View.OnClickListener {

    final OrderDetailsDaiJinJuan activity;

    CancelOrderClickListener2(OrderDetailsDaiJinJuan activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity)
                .setTitle("确定要取消吗？")
                .setPositiveButton("是", new CancelConfirmListener(this))
                .setNegativeButton("否", null)
                .show();
    }
}
