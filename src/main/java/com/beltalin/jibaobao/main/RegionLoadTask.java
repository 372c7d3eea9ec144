/*
 * Fetches the current city's sub-regions and builds food_main's region tab from them. loadRegion
 * asks RegionApiClient for AppConfig.cityId off the main thread. handleRegion rebuilds
 * regionNames, regionChildren and regionMap and passes the lists to regionTab.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.api.RegionApiClient;
import com.beltalin.jibaobao.entity.CityRegion;
import com.beltalin.jibaobao.util.JBBAsyncTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

class RegionLoadTask extends JBBAsyncTask<Void, Void, CityRegion> {

    final food_main activity;

    RegionLoadTask(food_main activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected CityRegion doInBackground(Void... params) {
        return loadRegion(params);
    }

    @Override
    protected void onPostExecute(CityRegion cityRegion) {
        handleRegion(cityRegion);
    }

    protected CityRegion loadRegion(Void... params) {
        RegionApiClient regionApiClient = new RegionApiClient(activity.getApplicationContext());
        CityRegion result = regionApiClient.getCityByRegionId(AppConfig.cityId);
        return result;
    }

    protected void handleRegion(CityRegion cityRegion) {
        super.onPostExecute(cityRegion);
        // Without a city or its sub-region list, the earlier tab data stays as it was.
        if (cityRegion == null || cityRegion.subRegions == null) {
            return;
        }
        activity.regionNames.clear();
        activity.regionChildren.clear();
        // The layout is fixed. Position 0 is the whole city with an empty regionId, position 1 is
        // nearby with its distance choices, and sub-region i goes to position i + 2.
        activity.regionNames.add("全城");
        LinkedList<String> type0 = new LinkedList<String>();
        activity.regionChildren.put(0, type0);
        activity.regionMap = new HashMap<String, Map<String, String>>();
        Map<String, String> region0 = new HashMap<String, String>();
        region0.put("regionId", "");
        activity.regionMap.put("全城", region0);
        activity.regionNames.add("附近");
        LinkedList<String> type1 = new NearbyDistanceList(this);
        LinkedList<String> typeValue1 = new DistanceValueList(this);
        activity.regionChildren.put(1, type1);
        Map<String, String> region1 = new HashMap<String, String>();
        region0.put("distence", "");
        activity.regionMap.put("附近", region1);
        // Each label is paired with the value at the same index, so "1km" maps to distence "1000".
        // The first label is the nearby label itself, so this loop replaces the entry put for it
        // just above with distence "".
        for (int i = 0; i < type1.size(); i++) {
            Map<String, String> distenceMap = new HashMap<String, String>();
            distenceMap.put("distence", typeValue1.get(i));
            activity.regionMap.put(type1.get(i), distenceMap);
        }
        // Each sub-region is a list: element 0 is used as the regionId and element 1 as the
        // display name.
        for (int i = 0; i < cityRegion.subRegions.size(); i++) {
            activity.regionNames.add(cityRegion.subRegions.get(i).get(1));
            LinkedList<String> type2 = new LinkedList<String>();
            type2.add("全部" + cityRegion.subRegions.get(i).get(1));
            Map<String, String> region2 = new HashMap<String, String>();
            region2.put("regionId", cityRegion.subRegions.get(i).get(0));
            activity.regionMap.put(cityRegion.subRegions.get(i).get(1), region2);
            activity.regionChildren.put(i + 2, type2);
        }
        activity.regionTab.setData(activity.regionNames, activity.regionChildren);
    }
}
