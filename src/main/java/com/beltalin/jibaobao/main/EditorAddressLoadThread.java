/*
 * Background thread that loads province data into the activity, then sends message 0 so the
 * activity's handler fills the wheels.
 */
package com.beltalin.jibaobao.main;

class EditorAddressLoadThread extends Thread
{
	final Editor_address_activity activity;
	
	EditorAddressLoadThread(Editor_address_activity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.initProvinceData(activity);
		activity.handler.sendEmptyMessage(0);
	}
}
