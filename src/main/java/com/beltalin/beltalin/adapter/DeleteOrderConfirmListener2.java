/*
 * Confirm-button handler of the delete dialog; it asks the adapter to delete the row position held
 * by the click listener that opened the dialog.
 */
package com.beltalin.beltalin.adapter;

import android.content.DialogInterface;

class DeleteOrderConfirmListener2 implements
		DialogInterface.OnClickListener {

	final DeleteOrderClickListener parent;

	DeleteOrderConfirmListener2(DeleteOrderClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.owner.deleteOrder(parent.position);
	}

}
