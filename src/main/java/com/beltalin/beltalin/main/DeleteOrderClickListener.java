/*
 * Asks for yes/no confirmation over OrderDetails before a delete; the positive answer goes to
 * DeleteOrderConfirmListener.
 */
package com.beltalin.beltalin.main;

import android.app.AlertDialog;
import android.view.View;

class DeleteOrderClickListener implements View.OnClickListener {
    final OrderDetails owner;

    DeleteOrderClickListener(OrderDetails activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on each click; the negative button only closes it.
        new AlertDialog.Builder(owner)
                .setTitle("确定要删除吗？")
                .setPositiveButton("是", new DeleteOrderConfirmListener(this))
                .setNegativeButton("否", null)
                .show();
    }
}
