/*
 * Opens whichever keyboard activity.keyboard holds at touch time, so after the first entry it
 * opens the confirmation keyboard; returning false leaves the event unconsumed.
 */
package com.beltalin.jibaobao.main;

import android.view.MotionEvent;
import android.view.View;

class PayPasswordTouchListener implements View.OnTouchListener {
    final Mine_editor_set_pay_password activity;

    PayPasswordTouchListener(Mine_editor_set_pay_password activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.keyboard.showKeyboard();
        return false;
    }
}
