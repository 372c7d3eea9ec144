/*
 * Handles the first pay password entry from the custom keyboard: it stores the entered string as
 * password, hides the keyboard, swaps to the second input layout with a prompt to enter again, and
 * shows the submit button.
 */
package com.beltalin.jibaobao.main;

import android.view.View;

import com.beltalin.jibaobao.util.KeyboardUtil;

class PayPasswordInputListener implements KeyboardUtil.InputFinishListener {
    final Mine_editor_set_pay_password activity;

    PayPasswordInputListener(Mine_editor_set_pay_password activity) {
        this.activity = activity;
    }

    @Override
    public void inputHasOver(String str) {
        activity.password = str;
        activity.keyboard.hideKeyboard();
        activity.inputLayout.setVisibility(View.GONE);
        activity.inputLayoutSecond.setVisibility(View.VISIBLE);
        activity.noticeText.setText("请再次输入示例支付密码");
        // Replacing activity.keyboard means the touch listeners, which read activity.keyboard at
        // touch time, now open this confirmation keyboard, whose listener fills confirmPassword.
        activity.keyboard = new KeyboardUtil(activity, activity, activity.inputLayoutSecond, new ConfirmPayPasswordInputListener(this));
        activity.submitButton.setVisibility(View.VISIBLE);

    }
}
