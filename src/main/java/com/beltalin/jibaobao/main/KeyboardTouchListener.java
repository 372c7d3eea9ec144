/*
 * Shows the activity's custom keyboard on any touch. It returns false so the event is not consumed
 * and the touched view still handles it.
 */
package com.beltalin.jibaobao.main;

import android.view.MotionEvent;
import android.view.View;

class KeyboardTouchListener implements View.OnTouchListener{

	final UnBindBankCardActivity activity;
	KeyboardTouchListener(UnBindBankCardActivity base){
		activity = base;
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		activity.keyboard.showKeyboard();
		return false;
	}
	
}
