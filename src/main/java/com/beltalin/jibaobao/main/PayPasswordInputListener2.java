/*
 * Called by the custom keyboard when password entry is finished; it stores the entered password in
 * the activity's payPsd and hides the keyboard.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.util.KeyboardUtil;

/**
 * 支付密码输入完成监听器
 */
class PayPasswordInputListener2 implements KeyboardUtil.InputFinishListener {

    final ActivityCheckPayPsd activity;

    PayPasswordInputListener2(ActivityCheckPayPsd act) {
        activity = act;
    }

    @Override
    public void inputHasOver(String pwd) {
        activity.payPsd = pwd;
        activity.keyboard.hideKeyboard();
    }
}
