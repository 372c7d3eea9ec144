/*
 * Handles the confirm button of the delete dialog. It starts DeleteAddressTask with the address
 * and position held by the AddressDeleteListener.
 */
package com.beltalin.beltalin.adapter;

import android.content.DialogInterface;

/**
 * 删除收货地址-确认按钮点击事件监听器
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
	final AddressDeleteListener holder;

	 ConfirmClickListener(AddressDeleteListener holder) {
		this.holder = holder;
	}

	@Override 
	public void onClick(DialogInterface dialog, int which) { 
		/**
		 * 请求删除地址
		 */
        new DeleteAddressTask(this,holder.adapter.context).execute(new Void[0]);
	} 
	
}
