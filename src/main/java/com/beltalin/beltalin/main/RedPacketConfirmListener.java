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
        Bundle bundle = new Bundle();
        bundle.putString("type", redPacketActivity.packetType);
        bundle.putString("num", redPacketActivity.packetNum);
        bundle.putString("desc", redPacketActivity.packetDesc);
        bundle.putString("jine", redPacketActivity.amount);
        bundle.putString("yueType", redPacketActivity.balanceType);
        intent.putExtras(bundle);
        intent.setClass(redPacketActivity, CheckPayPsdHongBao.class);
        redPacketActivity.startActivity(intent);
        redPacketActivity.payDialog.cancel();
    }
}
