/*
 * Saves the finished keyboard input into the activity's sendType field, which
 * ValidateRedBagPsdTask encodes as the password, then hides the keyboard.
 */
package com.beltalin.beltalin.main;

import com.beltalin.jibaobao.util.KeyboardUtil;


class RedBagPsdInputListener implements KeyboardUtil.InputFinishListener {
    final CheckPayPsdHongBao checkPayPsdHongBaoActivity;

    RedBagPsdInputListener(
            CheckPayPsdHongBao activity) {
        checkPayPsdHongBaoActivity = activity;
    }

    @Override
    public void inputHasOver(String input) {
        checkPayPsdHongBaoActivity.sendType = input;
        checkPayPsdHongBaoActivity.keyboard.hideKeyboard();
    }
}
