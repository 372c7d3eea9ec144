/*
 * Handler used once province data has been loaded. On message 0 it fills the province wheel from
 * provinceNames and shows five rows on each of the three wheels. It then calls updateCities
 * followed by updateDistricts; other message codes are ignored.
 */
package com.beltalin.jibaobao.main;

import android.os.Handler;
import android.os.Message;

import com.beltalin.jibaobao.wheel.widget.adapter.ArrayWheelAdapter;

class EditorAddressHandler extends Handler
{
	final Editor_address_activity activity;
	
	EditorAddressHandler(Editor_address_activity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		if (msg.what == 0) 
		{
			activity.provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, activity.provinceNames));
			activity.provinceWheel.setVisibleItems(5);
			activity.cityWheel.setVisibleItems(5);
			activity.districtWheel.setVisibleItems(5);
			activity.updateCities();
			activity.updateDistricts();
		}
	}
}
