/*
 * Click handler that shows a yes/no AlertDialog; the positive button runs DeleteConfirmListener,
 * and the negative button has no listener, so it only closes the dialog.
 */
package com.beltalin.beltalin.main;

import android.app.AlertDialog;
import android.view.View;

/**
 * 删除订单点击监听器
 */
class DeleteOrderClickListener2 implements View.OnClickListener {

    final OrderDetailsDaiJinJuan activity;

    DeleteOrderClickListener2(OrderDetailsDaiJinJuan activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setTitle("确定要删除吗？")
                .setPositiveButton("是", new DeleteConfirmListener(this))
                .setNegativeButton("否", null)
                .show();
    }
}
