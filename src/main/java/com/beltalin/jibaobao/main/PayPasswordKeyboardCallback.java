/*
 * Receives input from the payment password keyboard and drives the two-step entry. The first
 * finished entry stores the password, swaps to the second input row, and replaces
 * activity.keyboard with a new keyboard whose callback is in confirm mode. The confirm entry only
 * stores confirmPassword. The confirm button appears once the first entry is done.
 */
package com.beltalin.jibaobao.main;

import android.view.View;

import com.beltalin.jibaobao.util.KeyboardUtil;

/**
 * 设置支付密码的键盘回调：第一次输入后切换到确认输入，第二次输入后记下确认密码
 */
class PayPasswordKeyboardCallback implements KeyboardUtil.InputFinishListener {
    final Set_pay_password activity;
    /** true 表示这是确认密码的输入 */
    final boolean confirm;

    PayPasswordKeyboardCallback(Set_pay_password activity) {
        this(activity, false);
    }

    PayPasswordKeyboardCallback(Set_pay_password activity, boolean confirm) {
        this.activity = activity;
        this.confirm = confirm;
    }

    @Override
    public void inputHasOver(String str) {
        activity.keyboard.hideKeyboard();
        if (confirm) {
            activity.confirmPassword = str;
            // In confirm mode the step ends here, and the screen is left as it is.
            return;
        }
        activity.password = str;
        activity.inputLayout.setVisibility(View.GONE);
        activity.secondInputLayout.setVisibility(View.VISIBLE);
        activity.noticeText.setText("请再次输入示例支付密码");
        // Replacing the shared keyboard field means later touches on the second row open this new
        // keyboard. Its callback in confirm mode writes confirmPassword instead of password.
        activity.keyboard = new KeyboardUtil(activity, activity, activity.secondInputLayout,
                new PayPasswordKeyboardCallback(activity, true));
        activity.confirmButton.setVisibility(View.VISIBLE);
    }
}
