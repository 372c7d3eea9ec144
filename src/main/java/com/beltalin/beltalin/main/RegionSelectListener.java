/*
 * Applies a region chosen in SelectRegionPopView. It closes the popup and saves regionId and
 * regionName on the activity and in shared preferences, so the choice outlives the screen. When
 * both values are non-empty, it labels the region view with the city name and region name, then
 * always reloads goods. Choosing to switch city only closes the popup.
 */
package com.beltalin.beltalin.main;

import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.custom.SelectRegionPopView;

class RegionSelectListener implements SelectRegionPopView.OnRegionSelectListener {
	RegionSelectListener(QYZYActivity activity) {
		this.activity = activity;
	}

	final QYZYActivity activity;

	@Override
	public void onRegionCallBack(String id, String name) {
		activity.regionPopup.dismiss();
		activity.regionId = id;
		SharedPreferencesHelper.putValueByKey(activity, "regionId", activity.regionId); // 持久化保存到本地
		activity.regionName = name;
		SharedPreferencesHelper.putValueByKey(activity, "regionName", activity.regionName); // 持久化保存到本地

		if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(id)) {
			// For example, cityName "A" and name "B" give the label "A_B".
			activity.regionView.setText(activity.cityName + "_" + name);
			activity.regionId = id;
			SharedPreferencesHelper.putValueByKey(activity, "regionId", activity.regionId); // 持久化保存到本地
			activity.regionName = name;
			SharedPreferencesHelper.putValueByKey(activity, "regionName", activity.regionName); // 持久化保存到本地
			activity.regionPopup.dismiss();

			if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(id)) {
				activity.regionView.setText(activity.cityName + "_" + name);
			}
		}
		activity.refreshGoods(false);

	}

	@Override
	public void onSelectCityCallBack() {
		activity.regionPopup.dismiss();
	}
}
