/*
 * Row tap handler that asks the user to confirm before cancelling an order; it holds the adapter,
 * order and position so the dialog's confirm listener can pass them on.
 */
package com.beltalin.beltalin.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.beltalin.beltalin.entity.OrderEntity;

class CancelOrderDialogListener implements View.OnClickListener{
	final OrderListAdapter owner;
	final OrderEntity entity;
	final int position;
	
	CancelOrderDialogListener(OrderListAdapter owner, OrderEntity entity, int position){
		this.owner = owner;
		this.entity = entity;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// Only the "是" button acts; the "否" button has a null listener, so it just closes the
		// dialog.
		new AlertDialog.Builder(owner.context).setTitle("确定要取消吗？")
		.setPositiveButton("是", new CancelOrderDialogConfirmListener(this))
		.setNegativeButton("否", null).show();
		
	}

}
