/*
 * Handles a tap on a hot-city grid item. The map at the tapped position in the activity's
 * hotCityList supplies the "id" and "name" passed to saveCity, and the activity then finishes with
 * result code 10.
 */
package com.beltalin.jibaobao.main;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 城市Item点击监听
 * 点击某个热门城市时保存选中城市并关闭页面
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {

    final SelectCityActivity.CityListAdapter owner;

    CityItemClickListener(SelectCityActivity.CityListAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.saveCity((String) ((HashMap) owner.activity.hotCityList.get(position)).get("id"), (String) ((HashMap) owner.activity.hotCityList.get(position)).get("name"));
        owner.activity.setResult(10);
        owner.activity.finish();
    }
}
