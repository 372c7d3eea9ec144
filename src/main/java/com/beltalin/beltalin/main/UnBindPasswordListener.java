/*
 * Stores the finished keyboard input as the activity's pendingPassword, the plain value that
 * UnbindCardTask encodes before sending the delete request.
 */
package com.beltalin.beltalin.main;

import com.beltalin.jibaobao.util.KeyboardUtil;

class UnBindPasswordListener implements KeyboardUtil.InputFinishListener {
    final UnBindBankCard unBindBankCardActivity;

    UnBindPasswordListener(UnBindBankCard activity) {
        unBindBankCardActivity = activity;
    }

    @Override
    public void inputHasOver(String input) {
        unBindBankCardActivity.pendingPassword = input;
    }
}
