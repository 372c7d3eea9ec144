/*
 * Opens the custom keyboard held by ActivityCheckConfirmReceivePsd on any touch of its view,
 * returning false so the view still receives the event.
 */
package com.beltalin.jibaobao.main;

import android.view.MotionEvent;
import android.view.View;

class ShowKeyboardOnTouchListener implements View.OnTouchListener {
	final ActivityCheckConfirmReceivePsd activity;
	ShowKeyboardOnTouchListener(ActivityCheckConfirmReceivePsd _activity){
		activity=_activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.keyboard.showKeyboard();
		return false;
	}

}
