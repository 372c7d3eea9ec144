/*
 * Click handler that cancels the activity's payDialog without starting payment.
 */
package com.beltalin.beltalin.main;

import android.view.View;

class RedPacketCancelListener implements View.OnClickListener {
    final DJKSendRedPacket redPacketActivity;

    RedPacketCancelListener(DJKSendRedPacket activity) {
        this.redPacketActivity = activity;
    }

    @Override
    public void onClick(View v) {
        redPacketActivity.payDialog.cancel();
    }
}
