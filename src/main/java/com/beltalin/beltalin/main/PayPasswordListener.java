/*
 * Handles the payment password popup's buttons by removing the popup view from the window and
 * clearing the activity's payPopupShown flag.
 */
package com.beltalin.beltalin.main;

import com.beltalin.beltalin.custom.CheckPayPsdView;

/**
 * 输入支付密码回调事件
 */
class PayPasswordListener implements CheckPayPsdView.pswBtnListener {

    final DJKCheckOrderActivity activity;

    PayPasswordListener(DJKCheckOrderActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onCancel() {
        activity.windowManager.removeView(activity.payPsdView);
        activity.payPopupShown = false;
    }

    @Override
    public void onPay(String str) {
        //取消支付窗口
        activity.windowManager.removeView(activity.payPsdView);
        activity.payPopupShown = false;
        // After a confirm, loadBalance runs next; the entered string is not used here, and
        // onForget does nothing.
        activity.loadBalance();
    }

    @Override
    public void onForget() {
    }
}
