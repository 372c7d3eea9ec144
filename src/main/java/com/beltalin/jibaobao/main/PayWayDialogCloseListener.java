/*
 * Closes the pay method dialog on click.
 */
package com.beltalin.jibaobao.main;

import android.view.View;

/**
 * 关闭选择支付方式的对话框
 */
class PayWayDialogCloseListener implements View.OnClickListener {

    final SendRedPacketActivity activity;

    PayWayDialogCloseListener(SendRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payWayDialog.cancel();
    }
}
