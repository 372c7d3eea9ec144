/*
 * Resolves the city for the coordinates that CityLocationListener stored. The background step
 * passes SelectCityActivity's static latitude and longitude, as strings, to RegionApiClient. The
 * UI-thread step hands the resulting CityRegion to the adapter's showLocatedCity. The coordinates
 * are read when the task runs, not when it is built, so they must be set before execute.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.entity.CityRegion;
import com.beltalin.jibaobao.api.RegionApiClient;
import com.beltalin.jibaobao.util.JBBAsyncTask;

/**
 * 根据经纬度获取城市区域信息的异步任务
 */
class CityRegionTask extends JBBAsyncTask {

    final CityLocationListener listener;

    CityRegionTask(CityLocationListener ctx, Context activity) {
        super(activity);
        listener = ctx;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchRegion((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showRegion((CityRegion) result);
    }

    protected CityRegion fetchRegion(Void... params) {
        RegionApiClient client = new RegionApiClient(listener.owner.context);
        return client.getCityByLocation(String.valueOf(SelectCityActivity.latitude), String.valueOf(SelectCityActivity.longitude));
    }

    protected void showRegion(CityRegion region) {
        super.onPostExecute(region);
        listener.owner.showLocatedCity(region);
    }
}
