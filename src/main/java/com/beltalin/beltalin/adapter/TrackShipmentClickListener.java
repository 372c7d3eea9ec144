/*
 * Tap handler that opens the LookWuLiu screen with the invoice number of the order at its row
 * position; the order is read from the adapter list at click time, so the position must still be
 * valid.
 */
package com.beltalin.beltalin.adapter;

import android.content.Intent;
import android.view.View;

import com.beltalin.beltalin.entity.OrderEntity;
import com.beltalin.beltalin.main.LookWuLiu;

class TrackShipmentClickListener implements View.OnClickListener{
	final OrderListAdapter owner;
	final int position;
	TrackShipmentClickListener(OrderListAdapter owner,int position){
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent wuliu = new Intent(owner.context, LookWuLiu.class);
		wuliu.putExtra("invoice_no", owner.orders.get(position).getInvoice_no());
		owner.context.startActivity(wuliu);
	}
}
