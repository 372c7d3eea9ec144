/*
 * Click handler that opens RechargeActivity from the red-packet screen with a plain intent,
 * carrying no extras and expecting no result.
 */
package com.beltalin.beltalin.main;

import android.content.Intent;
import android.view.View;

class RedPacketRechargeListener implements View.OnClickListener {
    final DJKSendRedPacket redPacketActivity;

    RedPacketRechargeListener(DJKSendRedPacket activity) {
        this.redPacketActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(redPacketActivity, RechargeActivity.class);
        redPacketActivity.startActivity(intent);
    }
}
