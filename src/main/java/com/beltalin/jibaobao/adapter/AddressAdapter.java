package com.beltalin.jibaobao.adapter;

import android.content.Context;

import com.beltalin.jibaobao.entity.MyAddress;
import com.beltalin.jibaobao.main.Editor_address_activity;

import java.util.List;

/**
 * 与 beltalin 的 AddressAdapter 是同一个收货地址列表；编辑打开本包的 Editor_address_activity。
 */
public class AddressAdapter extends com.beltalin.beltalin.adapter.AddressAdapter {
	public AddressAdapter(Context context, List<MyAddress> addresses) {
		super(context, addresses);
		editorClass = Editor_address_activity.class;
	}

	public void setOnAddressReceiveSetListener(AddressClickListener listener) {
		setAddressSelectListener(listener);
	}
}
