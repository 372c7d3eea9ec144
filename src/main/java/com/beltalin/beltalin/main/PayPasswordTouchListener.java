/*
 * Opens whichever keypad activity.keyboard currently holds when the first pay-password field is
 * touched. Returning false lets the view handle the touch as usual.
 */
package com.beltalin.beltalin.main;

import android.view.MotionEvent;
import android.view.View;

class PayPasswordTouchListener implements View.OnTouchListener {
    final MineEditorSetPayPassword activity;

    PayPasswordTouchListener(MineEditorSetPayPassword activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.keyboard.showKeyboard();
        return false;
    }
}
