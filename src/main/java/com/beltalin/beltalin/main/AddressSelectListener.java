/*
 * Handles taps on an address row. When the screen was opened for a purchase (leader.isBuy), it
 * sends the tapped address back to the caller with result code 3 and closes the screen. Otherwise
 * taps do nothing.
 */
package com.beltalin.beltalin.main;

import android.content.Intent;

import com.beltalin.jibaobao.entity.MyAddress;
import com.beltalin.beltalin.adapter.AddressAdapter;

class AddressSelectListener implements AddressAdapter.AddressClickListener {
    final MineAddressLeader leader;

    AddressSelectListener(MineAddressLeader leader) {
        this.leader = leader;
    }

    @Override
    public void onAddressClick(int position) {
        if (leader.isBuy) {
            MyAddress address = leader.addresses.get(position);
            Intent intent = new Intent();
            intent.putExtra("name", address.getConsignee());
            intent.putExtra("mob", address.getPhoneMob());
            // Region name and street address are joined with no separator into a single "address"
            // extra.
            intent.putExtra("address", address.getRegionName() + address.getAddress());
            intent.putExtra("addressId", address.getAddrId());
            leader.setResult(3, intent);
            leader.finish();
        }
    }
}
