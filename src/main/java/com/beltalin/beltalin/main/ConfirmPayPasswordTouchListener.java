/*
 * Opens whichever keypad activity.keyboard currently holds when the confirmation field is touched.
 * Returning false leaves the touch to the view's normal handling.
 */
package com.beltalin.beltalin.main;

import android.view.MotionEvent;
import android.view.View;

class ConfirmPayPasswordTouchListener implements View.OnTouchListener {
    final MineEditorSetPayPassword activity;

    ConfirmPayPasswordTouchListener(MineEditorSetPayPassword activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.keyboard.showKeyboard();
        return false;
    }
}
