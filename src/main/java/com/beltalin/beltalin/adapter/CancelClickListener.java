/*
 * Handles the cancel button of the delete dialog. It does nothing, so the address is kept and the
 * dialog closes.
 */
package com.beltalin.beltalin.adapter;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final AddressDeleteListener holder;
	CancelClickListener(AddressDeleteListener holder) {
		this.holder = holder;
	}

	@Override 
	public void onClick(DialogInterface dialogInterface, int i) { 

	} 

}
