/*
 * Positive-button handler for the cancel-order confirmation dialog; it takes the adapter, order
 * and row position from the view listener that opened the dialog.
 */
package com.beltalin.beltalin.adapter;

import android.content.DialogInterface;

class CancelOrderDialogConfirmListener implements
		DialogInterface.OnClickListener {

	final CancelOrderDialogListener parent;

	CancelOrderDialogConfirmListener(CancelOrderDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.owner.cancelOrder(parent.entity, parent.position);
	}
}
