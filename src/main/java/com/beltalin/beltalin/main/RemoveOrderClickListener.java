/*
 * Shows a yes/no delete confirmation over OrderDetails and passes the positive answer to
 * RemoveOrderConfirmListener.
 */
package com.beltalin.beltalin.main;

import android.app.AlertDialog;
import android.view.View;

class RemoveOrderClickListener implements View.OnClickListener {
    final OrderDetails owner;

    RemoveOrderClickListener(OrderDetails activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the positive button has a listener; the negative one just closes the dialog.
        new AlertDialog.Builder(owner)
        .setTitle("确定要删除吗？")
        .setPositiveButton("是", new RemoveOrderConfirmListener(this))
        .setNegativeButton("否", null)
        .show();
    }
}
