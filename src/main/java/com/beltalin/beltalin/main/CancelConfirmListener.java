/*
 * Positive-button handler of the dialog built by CancelOrderClickListener2; it reaches the details
 * activity through its owner and calls confirmReceipt() on it.
 */
package com.beltalin.beltalin.main;

import android.content.DialogInterface;

class CancelConfirmListener implements DialogInterface.OnClickListener {

    final CancelOrderClickListener2 owner;

    CancelConfirmListener(CancelOrderClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.confirmReceipt();
    }
}
