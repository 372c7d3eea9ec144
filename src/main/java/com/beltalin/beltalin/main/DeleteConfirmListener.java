/*
 * Positive-button handler of the dialog built by DeleteOrderClickListener2; it reaches the details
 * activity through its owner and calls reloadOrder() on it.
 */
package com.beltalin.beltalin.main;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DeleteOrderClickListener2 owner;

    DeleteConfirmListener(DeleteOrderClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.reloadOrder();
    }
}
