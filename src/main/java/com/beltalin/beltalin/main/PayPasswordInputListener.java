/*
 * Handles the end of the first pay-password entry. It stores the value as firstPassword, swaps the
 * first input row for the second, and changes the prompt. It then builds a new keypad bound to the
 * second row with ConfirmPayPasswordListener and shows the confirm button.
 */
package com.beltalin.beltalin.main;

import android.view.View;

import com.beltalin.jibaobao.util.KeyboardUtil;

class PayPasswordInputListener implements KeyboardUtil.InputFinishListener {
    final MineEditorSetPayPassword activity;

    PayPasswordInputListener(MineEditorSetPayPassword activity) {
        this.activity = activity;
    }

    @Override
    public void inputHasOver(String password) {
        activity.firstPassword = password;
        activity.keyboard.hideKeyboard();
        activity.inputLayout.setVisibility(View.GONE);
        activity.secondInputLayout.setVisibility(View.VISIBLE);
        activity.noticeText.setText("请再次输入商城支付密码");
        // activity.keyboard is replaced. Both touch listeners read this field on each touch, so
        // from now on they open the keypad for the second row.
        activity.keyboard = new KeyboardUtil(
                activity, activity, activity.secondInputLayout,
                new ConfirmPayPasswordListener(PayPasswordInputListener.this));
        activity.confirmButton.setVisibility(View.VISIBLE);
    }
}
