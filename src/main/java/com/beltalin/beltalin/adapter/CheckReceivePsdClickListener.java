/*
 * Tap handler that opens the CheckReceivePsd screen for one order, passing the order id and row
 * position as extras.
 */
package com.beltalin.beltalin.adapter;

import android.content.Intent;
import android.view.View;

import com.beltalin.beltalin.entity.OrderEntity;
import com.beltalin.beltalin.main.CheckReceivePsd;

class CheckReceivePsdClickListener implements View.OnClickListener{

	final OrderListAdapter owner;
	final OrderEntity entity;
	final int position;
	
	CheckReceivePsdClickListener(OrderListAdapter owner,OrderEntity entity, int position){
		this.owner = owner;
		this.entity = entity;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent psd = new Intent(owner.context,
				CheckReceivePsd.class);
		psd.putExtra("orderId", entity.getOrder_id());
		psd.putExtra("position", position);
		// The screen is started for a result through the adapter's fragment with request code 161,
		// so the answer returns to that fragment; if no fragment is set, the tap does nothing.
		if(owner.fragment!=null){
			owner.fragment.startActivityForResult(psd, 161);
		}
	}

}
