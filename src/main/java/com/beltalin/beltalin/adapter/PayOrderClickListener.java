/*
 * Tap handler that opens PayPlatformActivity for one order, passing its order sn, auth user and
 * app ids, order id and order amount as extras.
 */
package com.beltalin.beltalin.adapter;

import android.content.Intent;
import android.view.View;

import com.beltalin.beltalin.entity.DjkAddress;
import com.beltalin.beltalin.entity.OrderEntity;
import com.beltalin.beltalin.main.PayPlatformActivity;

class PayOrderClickListener implements View.OnClickListener{
	
	final OrderListAdapter owner;
	final OrderEntity entity;
	
	PayOrderClickListener(OrderListAdapter owner, OrderEntity entity){
		this.owner = owner;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		Intent pay = new Intent(owner.context, PayPlatformActivity.class);
		pay.putExtra("orderSns", entity.getOrder_sn());
		pay.putExtra("authUserId", entity.getAuthUserId());
		pay.putExtra("authAppId", entity.getAuthAppId());
		pay.putExtra("orderId", entity.getOrder_id());
		DjkAddress address = new DjkAddress();
		pay.putExtra("priceAll", entity.getOrder_amount());
		// The activity is launched with the fragment's startActivity rather than for a result, so
		// no request code comes back to the fragment.
		owner.fragment.startActivity(pay);
	}

}
