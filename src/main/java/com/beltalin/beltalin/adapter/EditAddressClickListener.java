/*
 * Opens the adapter's editorClass activity in edit mode for one address. It passes isAdd as false,
 * plus the address id, consignee, phone, address, zipcode, region name and region id as extras.
 */
package com.beltalin.beltalin.adapter;

import android.content.Intent;
import android.view.View;

import com.beltalin.jibaobao.entity.MyAddress;

class EditAddressClickListener implements View.OnClickListener {
    final MyAddress address;
    final AddressAdapter holder;

    EditAddressClickListener(AddressAdapter holder, MyAddress address) {
        this.holder = holder;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        // The target activity comes from the adapter's editorClass field, not from a fixed class.
        final Intent intent = new Intent(this.holder.context, this.holder.editorClass);
        intent.putExtra("isAdd", false);
        intent.putExtra("addressId", this.address.getAddrId());
        intent.putExtra("name", this.address.getConsignee());
        intent.putExtra("phone", this.address.getPhoneMob());
        intent.putExtra("address", this.address.getAddress());
        intent.putExtra("zipcode", this.address.getZipcode());
        intent.putExtra("region", this.address.getRegionName());
        intent.putExtra("regionId", this.address.regionId);
        this.holder.context.startActivity(intent);
    }
}
