/*
 * Positive-button handler for the second cancel-order dialog; it takes the adapter, order and row
 * position from CancelOrderDialogListener2 and passes them to cancelOrder.
 */
package com.beltalin.beltalin.adapter;

import android.content.DialogInterface;

class CancelOrderDialogConfirmListener2 implements
		DialogInterface.OnClickListener {

	final CancelOrderDialogListener2 parent;

	CancelOrderDialogConfirmListener2(CancelOrderDialogListener2 parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.owner.cancelOrder(parent.entity, parent.position);
	}
}
