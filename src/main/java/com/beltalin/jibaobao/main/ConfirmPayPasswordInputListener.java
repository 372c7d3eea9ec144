/*
 * Receives the second, confirming pay password entry from the custom keyboard, stores it on the
 * activity as confirmPassword and hides the keyboard; PayPasswordInputListener creates it.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.util.KeyboardUtil;

class ConfirmPayPasswordInputListener implements KeyboardUtil.InputFinishListener {
    final PayPasswordInputListener parentListener;

    ConfirmPayPasswordInputListener(PayPasswordInputListener parent) {
        parentListener = parent;
    }

    @Override
    public void inputHasOver(String str) {
        parentListener.activity.confirmPassword = str;
        parentListener.activity.keyboard.hideKeyboard();
    }
}
