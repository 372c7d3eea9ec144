/*
 * Shows a yes/no dialog over OrderDetails when clicked and passes only the positive answer to
 * ConfirmCancelDialogListener.
 */
package com.beltalin.beltalin.main;

import android.app.AlertDialog;
import android.view.View;

class ConfirmCancelClickListener implements View.OnClickListener {
    final OrderDetails owner;

    ConfirmCancelClickListener(OrderDetails activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        // The negative button has no listener, so the dialog closes and nothing else happens.
        new AlertDialog.Builder(owner)
        .setTitle("确定要取消吗？")
        .setPositiveButton("是", new ConfirmCancelDialogListener(this))
        .setNegativeButton("否", null)
        .show();
    }
}
