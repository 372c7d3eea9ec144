/*
 * Copies the password that the custom keyboard reports as finished into the activity, replacing
 * any earlier value.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.util.KeyboardUtil;

class PasswordInputListener implements KeyboardUtil.InputFinishListener {
	
	PasswordInputListener(ActivityCheckConfirmReceivePsd activity){
		this.activity = activity;
	}
	
	final ActivityCheckConfirmReceivePsd activity;

	@Override
	public void inputHasOver(String psd) {
		activity.password = psd;
	}
}
