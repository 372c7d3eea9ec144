/*
 * Receives the finished input from the custom keyboard and stores it as the activity's password,
 * which DeleteBankCardTask later encodes and sends with the unbind request.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.util.KeyboardUtil;

class BankCardInputListener implements KeyboardUtil.InputFinishListener{

	final UnBindBankCardActivity activity;
	
	BankCardInputListener( UnBindBankCardActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void inputHasOver(String onclickStr) {
		activity.password = onclickStr;
	}
	
}
