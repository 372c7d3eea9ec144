/*
 * Shows the activity's custom keyboard on any touch; returning false leaves the event unconsumed,
 * so the view still handles it normally.
 */
package com.beltalin.beltalin.main;

import android.view.MotionEvent;
import android.view.View;


class PayPsdTouchListener implements View.OnTouchListener {
    final CheckPayPsd checkPayPsdActivity;

    PayPsdTouchListener(CheckPayPsd activity) {
        checkPayPsdActivity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        checkPayPsdActivity.keyboard.showKeyboard();
        return false;
    }
}
