/*
 * Starts the set-default request for the address and position captured at bind time.
 */
package com.beltalin.beltalin.adapter;

import android.view.View;

import com.beltalin.jibaobao.entity.MyAddress;

class SetDefaultClickListener implements View.OnClickListener {
	final AddressAdapter adapter;
	final MyAddress address;
	final int position;

	SetDefaultClickListener(AddressAdapter adapter, MyAddress address,
			int position) {
		this.adapter = adapter;
		this.address = address;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// A new task is created for every click, since an AsyncTask can be executed only once.
		new SetDefaultAddressTask(this,adapter.context)
		.execute(new Void[0]);//设置默认
	}

}
