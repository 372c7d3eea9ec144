package com.beltalin.jibaobao.fragment;

import android.content.DialogInterface;

/**
 * Bridges the delete dialog's confirm button back to the owning Fragment_Order_Base, reaching it
 * through the click listener's context field, and calls deleteOrders.
 */
class OrderDeleteConfirmListener implements DialogInterface.OnClickListener {
    final OrderDeleteClickListener dialogCancelListener;

    OrderDeleteConfirmListener(OrderDeleteClickListener listener) {
        this.dialogCancelListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialogCancelListener.context.deleteOrders();
    }
}
