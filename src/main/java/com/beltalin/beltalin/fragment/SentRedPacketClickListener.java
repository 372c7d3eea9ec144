/*
 * Opens HongBaoDetail for a tapped sent red packet. Four row values are stored in fragment fields,
 * and three of them plus the row's hongbao id go into the Intent.
 */
package com.beltalin.beltalin.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beltalin.jibaobao.entity.RedPacket;
import com.beltalin.beltalin.main.HongBaoDetail;

class SentRedPacketClickListener implements AdapterView.OnItemClickListener {

	SentRedPacketClickListener(DJKFragmentOutRedPacket fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		// pendingUserId holds the row's descr value and is sent as pingjia; lastUserId holds
		// bcount and lastRequestTime holds bjine.
		fragment.pendingUserId = fragment.adapter.getList().get(position).getDescr();
		fragment.lastUserId = fragment.adapter.getList().get(position).getBcount();
		
		fragment.lastRequestTime = fragment.adapter.getList().get(position).getBjine();
		// nextPageToken receives the row's num but is not added to the Intent.
		fragment.nextPageToken = fragment.adapter.getList().get(position).getNum();
		
		String hongbaoId = fragment.adapter.getList().get(position).getHongbao_id();
		Intent intent = new Intent();
		intent.putExtra("hongbaoId", hongbaoId);
		intent.putExtra("pingjia", fragment.pendingUserId);
		intent.putExtra("bcount", fragment.lastUserId);
		intent.putExtra("bjine", fragment.lastRequestTime);
		
		intent.setClass(fragment.getActivity(), HongBaoDetail.class);
		fragment.startActivity(intent); 
	}

	final DJKFragmentOutRedPacket fragment;
}
