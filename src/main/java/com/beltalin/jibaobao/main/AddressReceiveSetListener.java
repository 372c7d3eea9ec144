/*
 * Click handler for address rows during checkout. When activity.isBuy is set, it returns the
 * clicked address to the caller with result code 3 and closes the screen. Otherwise the click is
 * ignored.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;

import com.beltalin.jibaobao.adapter.AddressAdapter;
import com.beltalin.jibaobao.entity.MyAddress;

/**
 * 下单选择收货地址：点击的地址以结果码 3 返回（姓名、电话、地址、地址 id）
 */
class AddressReceiveSetListener implements AddressAdapter.AddressClickListener {
	final Mine_address_leader_activity activity;

	AddressReceiveSetListener(Mine_address_leader_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAddressClick(int position) {
		if (activity.isBuy) {
			MyAddress address = activity.addresses.get(position);
			Intent intent = new Intent();
			intent.putExtra("name", address.getConsignee());
			intent.putExtra("mob", address.getPhoneMob());
			// Region name and street address are joined with no separator, e.g. "RegionX" +
			// "Street 5" gives "RegionXStreet 5".
			intent.putExtra("address", address.getRegionName() + address.getAddress());
			intent.putExtra("addressId", address.getAddrId());
			activity.setResult(3, intent);
			activity.finish();
		}
	}
}
