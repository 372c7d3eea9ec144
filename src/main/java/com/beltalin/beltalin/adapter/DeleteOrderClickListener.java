/*
 * Tap handler that asks for confirmation before deleting the order at its row position; only the
 * "是" button, through DeleteOrderConfirmListener2, calls the adapter.
 */
package com.beltalin.beltalin.adapter;

import android.app.AlertDialog;
import android.view.View;

class DeleteOrderClickListener implements View.OnClickListener {

	final OrderListAdapter owner;
	final int position;

	DeleteOrderClickListener(OrderListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(owner.context).setTitle("确定要删除吗？")
				.setPositiveButton("是", new DeleteOrderConfirmListener2(this))
				.setNegativeButton("否", null).show();
	}
}
