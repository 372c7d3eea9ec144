/*
 * Stores the finished keyboard input as the activity's password; unlike the pay password listener,
 * it leaves the keyboard shown.
 */
package com.beltalin.beltalin.main;

import com.beltalin.jibaobao.util.KeyboardUtil;


class ReceivePsdInputListener implements KeyboardUtil.InputFinishListener {
    final CheckReceivePsd checkReceivePsdActivity;

    ReceivePsdInputListener(CheckReceivePsd activity) {
        checkReceivePsdActivity = activity;
    }

    @Override
    public void inputHasOver(String input) {
        checkReceivePsdActivity.password = input;
    }
}
