/*
 * Opens HongBao_detail_in for a tapped received red packet. The amount, packet id, sender
 * nickname, portrait and creation time are copied into the fragment's fields and passed as intent
 * extras under fixed keys.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beltalin.jibaobao.entity.RedPacketIn;
import com.beltalin.jibaobao.main.HongBao_detail_in;

class RedPacketItemClickListener implements AdapterView.OnItemClickListener{
    final FragmentInRedPacket fragment;

    RedPacketItemClickListener(FragmentInRedPacket fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Intent intent = new Intent();
        // The click position indexes the adapter's data list directly. This needs an adapter
        // already set by a successful first-page load and a list whose rows line up with those
        // positions.
        this.fragment.amount = this.fragment.adapter.getDatas().get(i).getJine();
        this.fragment.hongbaoId = this.fragment.adapter.getDatas().get(i).getHongbao_id();
        this.fragment.username = this.fragment.adapter.getDatas().get(i).getSend_nick_name();
        this.fragment.imageUrl = this.fragment.adapter.getDatas().get(i).getPortrait();
        this.fragment.dataTime = this.fragment.adapter.getDatas().get(i).getCreate_time();
        intent.putExtra("redJine", this.fragment.amount);
        intent.putExtra("hongbaoId", this.fragment.hongbaoId);
        intent.putExtra("inUsername", this.fragment.username);
        intent.putExtra("imgUrl", this.fragment.imageUrl);
        intent.putExtra("dataTime", this.fragment.dataTime);
        intent.setClass(this.fragment.getActivity(), HongBao_detail_in.class);
        this.fragment.startActivity(intent);
    }
}
