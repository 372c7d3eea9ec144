/*
 * Receives a location fix and stores its latitude and longitude in SelectCityActivity's static
 * fields. It then stops the shared location client so no more fixes arrive, and starts a
 * CityRegionTask that reads those fields to resolve the city.
 */
package com.beltalin.jibaobao.main;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度定位监听器
 */
class CityLocationListener implements BDLocationListener {

    final SelectCityActivity.CityListAdapter owner;

    CityLocationListener(SelectCityActivity.CityListAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            SelectCityActivity.latitude = location.getLatitude();
            SelectCityActivity.longitude = location.getLongitude();
            SelectCityActivity.locationClient.stop();
            new CityRegionTask(this, owner.context).execute(new Void[0]);
        }
    }
}
