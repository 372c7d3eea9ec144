/*
 * Handles the positive button of ConfirmCancelClickListener's dialog, reaching OrderDetails
 * through that listener's owner.
 */
package com.beltalin.beltalin.main;

import android.content.DialogInterface;

class ConfirmCancelDialogListener implements DialogInterface.OnClickListener {
    final ConfirmCancelClickListener parent;

    ConfirmCancelDialogListener(ConfirmCancelClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored because this listener is registered only for the positive
        // button.
        parent.owner.loadOrderStatus();
    }
}
