/*
 * Resolves the coordinates last stored by CityLocationListener into a CityRegion through
 * RegionApiClient, then hands the result to the listener's CityAdapter through showGpsResult.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.api.RegionApiClient;
import com.beltalin.jibaobao.entity.CityRegion;
import com.beltalin.jibaobao.util.JBBAsyncTask;

/**
 * 异步查询城市区域。
 */
class CityRegionTask extends JBBAsyncTask<Void, Void, CityRegion> {

	final CityLocationListener listener;

	CityRegionTask(CityLocationListener listener, Context context) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected CityRegion doInBackground(Void... params) {
		RegionApiClient client = new RegionApiClient(listener.cityRegionHandler.context);
		// The coordinates are read from static fields when the request runs, so they must be
		// written before execute is called, as CityLocationListener does.
		CityRegion cityRegion = client.getCityByLocation(String.valueOf(SelectQyzyCityActivity.latitude),
				String.valueOf(SelectQyzyCityActivity.longitude));
		return cityRegion;
	}

	@Override
	protected void onPostExecute(CityRegion region) {
		super.onPostExecute(region);
		listener.cityRegionHandler.showGpsResult(region);
	}
}
