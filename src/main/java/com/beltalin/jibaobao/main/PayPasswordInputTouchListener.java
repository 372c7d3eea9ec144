/*
 * Shows the custom payment keyboard when the first password row is touched.
 */
package com.beltalin.jibaobao.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸第一行密码框时弹出键盘
 */
class PayPasswordInputTouchListener implements View.OnTouchListener {
    final Set_pay_password activity;

    PayPasswordInputTouchListener(Set_pay_password activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.keyboard.showKeyboard();
        // Returning false lets the touch continue to the view's normal handling.
        return false;
    }
}
