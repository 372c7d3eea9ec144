/*
 * Sends a tap on an address row to the AddressAdapter's listener, together with the position
 * captured when the row was bound.
 */
package com.beltalin.beltalin.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
	final AddressAdapter adapter;
	final int position;

	PositionClickListener(AddressAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onAddressClick(position);
	}

}
