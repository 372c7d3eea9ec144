/*
 * Positive-button handler for the goods delete dialog. It takes the adapter and row position from
 * its parent and calls deleteOrder.
 */
package com.beltalin.beltalin.adapter;

import android.content.DialogInterface;

class DeleteGoodsConfirmListener implements DialogInterface.OnClickListener {
    final DeleteGoodsClickListener parent;

    DeleteGoodsConfirmListener(DeleteGoodsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.adapter.deleteOrder(parent.position);
    }
}
