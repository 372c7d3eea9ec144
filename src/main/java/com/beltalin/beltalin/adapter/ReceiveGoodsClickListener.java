package com.beltalin.beltalin.adapter;

import android.view.View;

import com.beltalin.beltalin.entity.OrderEntity;

class ReceiveGoodsClickListener implements View.OnClickListener{
	
	final OrderListAdapter owner;
	final int position;
	final OrderEntity entity;
	
	ReceiveGoodsClickListener(OrderListAdapter owner,int position, OrderEntity entity){
		this.owner = owner;
		this.position = position;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		// Calls requestReceiptPassword with this row's position plus the order sn and auth user and app
		// ids.
		owner.requestReceiptPassword(position, entity.getOrder_sn(), entity.getAuthUserId(), entity.getAuthAppId());
	}

}
