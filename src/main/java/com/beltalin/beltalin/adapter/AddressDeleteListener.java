/*
 * Asks the user to confirm deleting one address. The click shows a dialog built on the adapter's
 * context. The positive button passes this listener, with its address and row position, to
 * ConfirmClickListener, which starts the delete request. The negative button goes to
 * CancelClickListener.
 */
package com.beltalin.beltalin.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.beltalin.jibaobao.entity.MyAddress;
import com.beltalin.beltalin.R;

class AddressDeleteListener implements View.OnClickListener {
	final MyAddress address;
	final AddressAdapter adapter;
	final int position;

	AddressDeleteListener(AddressAdapter adapter, MyAddress address, int position) {
		this.adapter = adapter;
		this.address = address;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The positive and negative listeners both get this object, so they can reach the adapter,
		// the address and the position captured when the row was bound.
		new AlertDialog.Builder(adapter.context) 
		.setIcon(R.drawable.icon) 
		.setTitle("删除提示") 
		.setMessage("您确定要删除该地址吗？") 
		.setPositiveButton("确定", new ConfirmClickListener(this)) 
		.setNegativeButton("取消", new CancelClickListener(this)) 
		.show();

	}

}
