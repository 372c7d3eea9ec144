package com.beltalin.jibaobao.adapter;

import android.content.Context;

import com.beltalin.jibaobao.entity.MyAddress;

import java.util.List;

/**
 * 与 beltalin 的 AddressAdapter 是同一个收货地址列表。
 */
public class AddressAdapter extends com.beltalin.beltalin.adapter.AddressAdapter {
	public AddressAdapter(Context context, List<MyAddress> addresses) {
		super(context, addresses);
	}

	public void setOnAddressReceiveSetListener(AddressClickListener listener) {
		setAddressSelectListener(listener);
	}
}
