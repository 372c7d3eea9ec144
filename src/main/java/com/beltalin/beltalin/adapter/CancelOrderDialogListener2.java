/*
 * Row tap handler that asks for confirmation before cancelling an order; it holds the adapter,
 * order and position for CancelOrderDialogConfirmListener2 to pass on.
 */
package com.beltalin.beltalin.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.beltalin.beltalin.entity.OrderEntity;

class CancelOrderDialogListener2 implements View.OnClickListener{
	final OrderListAdapter owner;
	final OrderEntity entity;
	final int position;
	
	CancelOrderDialogListener2(OrderListAdapter owner, OrderEntity entity, int position){
		this.owner = owner;
		this.entity = entity;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// Only the "是" button acts; the "否" button has a null listener, so it just closes the
		// dialog.
		new AlertDialog.Builder(owner.context).setTitle("确定要取消吗？")
		.setPositiveButton("是", new CancelOrderDialogConfirmListener2(this))
		.setNegativeButton("否", null).show();
	}
}
