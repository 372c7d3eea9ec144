/*
 * Shows the custom keyboard when the red bag password view is touched; the false return leaves the
 * touch unconsumed for the view.
 */
package com.beltalin.beltalin.main;

import android.view.MotionEvent;
import android.view.View;


class RedBagPsdTouchListener implements View.OnTouchListener {
    final CheckPayPsdHongBao checkPayPsdHongBaoActivity;

    RedBagPsdTouchListener(CheckPayPsdHongBao activity) {
        checkPayPsdHongBaoActivity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        checkPayPsdHongBaoActivity.keyboard.showKeyboard();
        return false;
    }
}
