/*
 * Refilters the city list each time the search box text changes: the activity's cityList is
 * replaced with rows from CityDao and the shared adapter is refreshed. An empty query restores the
 * full list, the letter index and the GPS header. A non-empty query hides the letter index and the
 * GPS header, and shows a no-result message when nothing matches.
 */
package com.beltalin.jibaobao.main;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.beltalin.jibaobao.db.CityDao;

/**
 * 搜索框文本变化监听器
 * 实时根据输入内容查询并展示匹配的城市列表
 */
class CitySearchWatcher implements TextWatcher {

    final SelectCityActivity activity;

    CitySearchWatcher(SelectCityActivity act) {
        activity = act;
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are left empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            activity.letterListView.setVisibility(View.VISIBLE);
            activity.noResultText.setVisibility(View.GONE);
            CityDao dao = new CityDao(activity.getApplicationContext());
            activity.cityList = dao.queryAll();
            activity.cityAdapter.setHideGpsHeader(false);
            activity.cityAdapter.notifyDataSetChanged();
        } else {
            activity.letterListView.setVisibility(View.GONE);
            CityDao dao = new CityDao(activity.getApplicationContext());
            activity.cityList = dao.queryAllSearch(s.toString());
            // An empty match list shows noResultText; the other branch hides it again after an
            // earlier query that found nothing.
            if (activity.cityList.size() == 0) {
                activity.noResultText.setVisibility(View.VISIBLE);
            } else {
                activity.noResultText.setVisibility(View.GONE);
            }
            activity.cityAdapter.setHideGpsHeader(true);
            activity.cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
