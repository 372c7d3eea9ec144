/*
 * Handles the confirm payment tap. It packs the red packet type, count, wish text, total amount
 * and pay method, taken from the activity's current fields, into an Intent. It then opens the
 * payment password screen and closes the pay method dialog.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 发红包“确认支付”：带上红包类型、个数、祝福语、金额和支付方式，打开支付密码页面
 */
class PayButtonClickListener implements View.OnClickListener {

    final SendRedPacketActivity activity;

    PayButtonClickListener(SendRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Values are read when the button is tapped. The activity must have filled these fields
        // before showing the dialog.
        bundle.putString("type", activity.redPacketType);
        bundle.putString("num", activity.count);
        bundle.putString("desc", activity.wish);
        bundle.putString("jine", activity.totalMoney);
        bundle.putString("yueType", activity.payWay);
        intent.putExtras(bundle);
        intent.setClass(activity, ActivityCheckPayPsd_HongBao.class);
        activity.startActivity(intent);
        // The dialog is cancelled after the new screen starts, so pressing back does not show it
        // again.
        activity.payWayDialog.cancel();
    }
}
