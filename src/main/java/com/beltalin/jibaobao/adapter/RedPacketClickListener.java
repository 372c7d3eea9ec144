/*
 * Handles a tap on a RedPacketOutAdapter row. It opens HongBao_detail with that packet's id as
 * "hongbaoId" and its description as "pingjia".
 */
package com.beltalin.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.beltalin.jibaobao.entity.RedPacket;
import com.beltalin.jibaobao.main.HongBao_detail;

 class RedPacketClickListener implements View.OnClickListener{
	final RedPacketOutAdapter adapter;
	final RedPacket.data data;
	RedPacketClickListener(RedPacketOutAdapter adapter,
			RedPacket.data data) {
		this.adapter=adapter;
		this.data=data;
	}
	@Override
	public void onClick(View view) {
		// The adapter's context is read at tap time, so a setContext call made after binding takes
		// effect.
		Intent intent = new Intent(adapter.context, HongBao_detail.class);
		intent.putExtra("hongbaoId", data.getHongbao_id());
		intent.putExtra("pingjia", data.getDescr());
		adapter.context.startActivity(intent);
	}
	
}
