/*
 * Packs the red-packet choices from DJKSendRedPacket into a bundle and opens CheckPayPsdHongBao,
 * then cancels the pay dialog.
 */
package com.beltalin.beltalin.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RedPacketConfirmListener implements View.OnClickListener {
    final DJKSendRedPacket redPacketActivity;

    RedPacketConfirmListener(DJKSendRedPacket activity) {
        this.redPacketActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The bundle keys differ from the field names: packetCount is sent as num, blessing as
        // desc, totalAmount as jine, and payWay as yueType.
        Bundle bundle = new Bundle();
        bundle.putString("type", redPacketActivity.redPacketType);
        bundle.putString("num", redPacketActivity.packetCount);
        bundle.putString("desc", redPacketActivity.blessing);
        bundle.putString("jine", redPacketActivity.totalAmount);
        bundle.putString("yueType", redPacketActivity.payWay);
        intent.putExtras(bundle);
        intent.setClass(redPacketActivity, CheckPayPsdHongBao.class);
        redPacketActivity.startActivity(intent);
        // The dialog is cancelled only after startActivity has been called.
        redPacketActivity.payDialog.cancel();
    }
}
