/*
 * Handles the positive button of DeleteOrderClickListener's dialog by calling loadOrder on that
 * listener's activity.
 */
package com.beltalin.beltalin.main;

import android.content.DialogInterface;

class DeleteOrderConfirmListener implements DialogInterface.OnClickListener {
    final DeleteOrderClickListener owner;

    DeleteOrderConfirmListener(DeleteOrderClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The first owner is the click listener and the second is its OrderDetails.
        owner.owner.loadOrder();
    }
}
