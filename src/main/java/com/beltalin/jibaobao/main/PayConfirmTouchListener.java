/*
 * Shows the custom keyboard of Mine_editor_set_pay_password on any touch of its view, returning
 * false so the event is not consumed.
 */
package com.beltalin.jibaobao.main;

import android.view.MotionEvent;
import android.view.View;

class PayConfirmTouchListener implements View.OnTouchListener {
    final Mine_editor_set_pay_password activity;

    PayConfirmTouchListener(Mine_editor_set_pay_password activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.keyboard.showKeyboard();
        return false;
    }
}
