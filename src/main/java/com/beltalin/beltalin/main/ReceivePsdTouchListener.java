/*
 * Shows the custom keyboard whenever the view is touched, returning false so the touch still
 * reaches the view's own handling.
 */
package com.beltalin.beltalin.main;

import android.view.MotionEvent;
import android.view.View;


class ReceivePsdTouchListener implements View.OnTouchListener {
    final CheckReceivePsd checkReceivePsdActivity;

    ReceivePsdTouchListener(CheckReceivePsd activity) {
        checkReceivePsdActivity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        checkReceivePsdActivity.keyboard.showKeyboard();
        return false;
    }
}
