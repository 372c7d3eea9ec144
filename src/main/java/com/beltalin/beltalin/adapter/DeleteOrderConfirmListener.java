/*
 * Positive-button handler for the order delete dialog. It takes the adapter and row position from
 * its parent and calls deleteOrder.
 */
package com.beltalin.beltalin.adapter;

import android.content.DialogInterface;

class DeleteOrderConfirmListener implements DialogInterface.OnClickListener {
    final DeleteOrderDialogListener parent;

    DeleteOrderConfirmListener(DeleteOrderDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.adapter.deleteOrder(parent.position);
    }
}
