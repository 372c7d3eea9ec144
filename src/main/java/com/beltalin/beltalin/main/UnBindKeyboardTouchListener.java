/*
 * Shows the unbind screen's custom keyboard on touch and returns false, so the touched view still
 * receives the event normally.
 */
package com.beltalin.beltalin.main;

import android.view.MotionEvent;
import android.view.View;

class UnBindKeyboardTouchListener implements View.OnTouchListener {
    final UnBindBankCard unBindBankCardActivity;

    UnBindKeyboardTouchListener(UnBindBankCard activity) {
        unBindBankCardActivity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        unBindBankCardActivity.keyboard.showKeyboard();
        return false;
    }
}
