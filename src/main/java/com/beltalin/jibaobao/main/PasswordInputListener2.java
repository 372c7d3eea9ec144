/*
 * When the custom keyboard reports a finished entry, stores it as
 * ActivityCheckPayPsd_HongBao.payPassword and hides the keyboard; nothing is submitted here.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.util.KeyboardUtil;

class PasswordInputListener2 implements KeyboardUtil.InputFinishListener {

    final ActivityCheckPayPsd_HongBao activity;

    PasswordInputListener2(ActivityCheckPayPsd_HongBao activity) {
        this.activity = activity;
    }

    @Override
    public void inputHasOver(String input) {
        activity.payPassword = input;
        activity.keyboardUtil.hideKeyboard();
    }
}
