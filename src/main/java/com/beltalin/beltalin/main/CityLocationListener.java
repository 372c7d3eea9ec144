/*
 * Receives a location fix and writes its latitude and longitude into SelectQyzyCityActivity's
 * static fields. It then stops the location client so no further fixes arrive, and starts a
 * CityRegionTask that reads those static fields to look up the city.
 */
package com.beltalin.beltalin.main;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位回调：获取经纬度后查询城市区域。
 */
class CityLocationListener implements BDLocationListener {

	final SelectQyzyCityActivity.CityAdapter cityRegionHandler;

	CityLocationListener(SelectQyzyCityActivity.CityAdapter cityAdapter) {
		this.cityRegionHandler = cityAdapter;
	}

	/**
	 * 定位SDK监听函数
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			SelectQyzyCityActivity.latitude = location.getLatitude();
			SelectQyzyCityActivity.longitude = location.getLongitude();
			SelectQyzyCityActivity.locationClient.stop();

			// 启动异步查询当前位置城市
			new CityRegionTask(this, cityRegionHandler.context).execute();
		}
	}
}
