/*
 * Opens the received-packet detail screen for a tapped row. The row's amount, hongbao id, sender
 * nick name, portrait and create time are copied into the fragment's fields and into Intent
 * extras, then HongBaoDetailIn is started from the fragment.
 */
package com.beltalin.beltalin.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beltalin.jibaobao.entity.RedPacketIn;
import com.beltalin.beltalin.main.HongBaoDetailIn;

class ReceivedRedPacketClickListener implements AdapterView.OnItemClickListener {

	ReceivedRedPacketClickListener(DJKFragmentInRedPacket fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		Intent intent = new Intent();
		// position is used directly as an index into the adapter's backing list, and every field
		// below is read from that same row.
		fragment.redJine = 
				fragment.adapter.getList().get(position).getJine();
		
		fragment.hongbaoId = fragment.adapter.getList().get(position).getHongbao_id();
		fragment.sendNickName = fragment.adapter.getList().get(position).getSend_nick_name();
		fragment.portrait = fragment.adapter.getList().get(position).getPortrait();
		
		fragment.createTime = fragment.adapter.getList().get(position).getCreate_time();
		
		// The extra keys differ from the field names: the nick name goes under inUsername, the
		// portrait under imgUrl and the create time under dataTime. Renaming a key changes what
		// HongBaoDetailIn receives.
		intent.putExtra("redJine", fragment.redJine);
		intent.putExtra("hongbaoId", fragment.hongbaoId);
		intent.putExtra("inUsername", fragment.sendNickName);
		intent.putExtra("imgUrl", fragment.portrait);
		intent.putExtra("dataTime", fragment.createTime);
		
		intent.setClass(fragment.getActivity(), HongBaoDetailIn.class);
		fragment.startActivity(intent);
	}

	final DJKFragmentInRedPacket fragment;
}
