/*
 * Handles the positive button of CancelOrderPromptClickListener's dialog and reaches OrderDetails
 * through that listener's owner.
 */
package com.beltalin.beltalin.main;

import android.content.DialogInterface;

class CancelOrderPromptListener implements DialogInterface.OnClickListener {
    final CancelOrderPromptClickListener parent;

    CancelOrderPromptListener(CancelOrderPromptClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is not checked, since only the positive button uses this listener.
        parent.owner.loadOrderStatus();
    }
}
