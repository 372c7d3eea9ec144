/*
 * Loads the regions of the current city from the local database off the main thread and shows them
 * in RegionPickerView's grid, headed by a whole-city entry.
 */
package com.beltalin.jibaobao.custom;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.db.CityDao;
import com.beltalin.jibaobao.entity.Region;
import com.beltalin.jibaobao.util.JBBAsyncTask;

import java.util.List;

class LoadRegionsTask extends JBBAsyncTask {
	final RegionPickerView pickerView;

	LoadRegionsTask(RegionPickerView pickerView, Context context) {
		super(context);
		this.pickerView = pickerView;
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return loadRegionsFromDb((Void[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		onRegionsLoaded((List<Region>) result);
	}

	protected List<Region> loadRegionsFromDb(Void... args) {
		CityDao cityDao = new CityDao(pickerView.getContext());
		return cityDao.queryRegion(AppConfig.cityId);
	}

	protected void onRegionsLoaded(List<Region> result) {
		// The result list itself becomes the adapter's data and gets the whole-city entry inserted
		// at position 0, the entry RegionAdapter treats specially; a null result leaves the grid
		// unchanged.
		super.onPostExecute(result);
		if (result != null) {
			pickerView.gridView.setVisibility(View.VISIBLE);
			pickerView.regions = result;
			Region allRegion = new Region();
			allRegion.regionId = RegionPickerView.ALL_REGION_ID;
			allRegion.regionName = RegionPickerView.ALL_CITY_NAME;
			pickerView.regions.add(0, allRegion);
			pickerView.adapter.notifyDataSetChanged();
		}
	}
}
