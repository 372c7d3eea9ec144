/*
 * Saves the finished pay password from the custom keyboard into the activity's pendingValue, which
 * ValidatePayPsdTask encodes and sends, then hides the keyboard.
 */
package com.beltalin.beltalin.main;

import com.beltalin.jibaobao.util.KeyboardUtil;


class PayPsdInputListener implements KeyboardUtil.InputFinishListener {
    final CheckPayPsd checkPayPsdActivity;

    PayPsdInputListener(CheckPayPsd activity) {
        checkPayPsdActivity = activity;
    }

    @Override
    public void inputHasOver(String input) {
        checkPayPsdActivity.pendingValue = input;
        checkPayPsdActivity.keyboard.hideKeyboard();
    }
}
