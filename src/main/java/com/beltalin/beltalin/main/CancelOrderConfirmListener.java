/*
 * Handles the positive button of the dialog built by CancelOrderClickListener, reaching the
 * activity through that listener's owner field.
 */
package com.beltalin.beltalin.main;

import android.content.DialogInterface;

class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
    final CancelOrderClickListener parent;

    CancelOrderConfirmListener(CancelOrderClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored because this listener is attached only to the positive
        // button.
        parent.owner.loadOrderStatus();
    }
}
