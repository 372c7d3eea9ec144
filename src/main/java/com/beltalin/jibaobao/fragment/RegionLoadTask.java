/*
 * Fetches the current city's sub-regions and rebuilds the region filter of the near fragment. The
 * background step asks RegionApiClient for the city by AppConfig.cityId. The UI step fills
 * regionNames, regionSubItems and regionOptionMap together, then pushes the names and sub-items
 * into regionAdapter. Group 0 is the whole-city entry, group 1 is the distance list, and each
 * sub-region follows from index 2.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Context;

import com.beltalin.jibaobao.api.RegionApiClient;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.entity.CityRegion;
import com.beltalin.jibaobao.util.JBBAsyncTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

class RegionLoadTask extends JBBAsyncTask {
    final Fragment_near fragment;

    RegionLoadTask(Fragment_near fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadRegions((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        buildRegionFilters((CityRegion) result);
    }

    protected CityRegion loadRegions(Void... params) {
        return new RegionApiClient(fragment.getActivity()).getCityByRegionId(AppConfig.cityId);
    }

    protected void buildRegionFilters(CityRegion cityRegion) {
        super.onPostExecute(cityRegion);
        // A null city or a missing sub-region list leaves the previous filter data untouched.
        if (cityRegion != null && cityRegion.subRegions != null) {
            fragment.regionNames.clear();
            fragment.regionSubItems.clear();
            fragment.regionNames.add("全城");
            LinkedList<String> item1 = new LinkedList<String>();
            fragment.regionSubItems.put(0, item1);
            fragment.regionOptionMap = new HashMap<String, Map<String, String>>();
            Map<String, String> map = new HashMap<String, String>();
            map.put("regionId", "");
            fragment.regionOptionMap.put("全城", map);
            fragment.regionNames.add("附近");
            LinkedList<String> distenceNames = new DistanceLabelList(this);
            LinkedList<String> distenceValues = new DistanceValueList(this);
            fragment.regionSubItems.put(1, distenceNames);
            Map<String, String> regionMap = new HashMap<String, String>();
            map.put("distence", "");
            fragment.regionOptionMap.put("附近", regionMap);
            // Each distance label maps to the metre value at the same index; for example "2km"
            // gets distence "2000".
            for (int i = 0; i < distenceNames.size(); i++) {
                Map<String, String> reMap = new HashMap<String, String>();
                reMap.put("distence", distenceValues.get(i));
                fragment.regionOptionMap.put(distenceNames.get(i), reMap);
            }

            // Each sub-region row holds its id at index 0 and its name at index 1, and the name
            // serves as both the group label and the option key. For example, the first sub-region
            // lands at group 2 with a single child, "全部" followed by its name.
            for (int i = 0; i < cityRegion.subRegions.size(); i++) {
                fragment.regionNames.add(cityRegion.subRegions.get(i).get(1));
                LinkedList<String> subs = new LinkedList<String>();
                subs.add("全部" + cityRegion.subRegions.get(i).get(1));
                Map<String, String> subMap = new HashMap<String, String>();
                subMap.put("regionId", cityRegion.subRegions.get(i).get(0));
                fragment.regionOptionMap.put(cityRegion.subRegions.get(i).get(1), subMap);
                fragment.regionSubItems.put(i + 2, subs);
            }
            fragment.regionAdapter.setData(fragment.regionNames, fragment.regionSubItems);
        }
    }
}
