/*
 * Receives the second, confirming pay-password entry from the custom keypad, stores it on the
 * activity as secondPassword, and hides the keypad.
 */
package com.beltalin.beltalin.main;

import com.beltalin.jibaobao.util.KeyboardUtil;

class ConfirmPayPasswordListener implements KeyboardUtil.InputFinishListener {
    final PayPasswordInputListener parent;

    ConfirmPayPasswordListener(PayPasswordInputListener parent) {
        this.parent = parent;
    }

    @Override
    public void inputHasOver(String password) {
        parent.activity.secondPassword = password;
        parent.activity.keyboard.hideKeyboard();
    }
}
