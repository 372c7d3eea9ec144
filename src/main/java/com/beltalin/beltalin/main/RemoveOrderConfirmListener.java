/*
 * Handles the positive button of RemoveOrderClickListener's dialog by calling loadOrder on that
 * listener's activity.
 */
package com.beltalin.beltalin.main;

import android.content.DialogInterface;

class RemoveOrderConfirmListener implements DialogInterface.OnClickListener {
    final RemoveOrderClickListener parent;

    RemoveOrderConfirmListener(RemoveOrderClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored because only the positive button uses this listener.
        parent.owner.loadOrder();
    }
}
