/*
 * Handles a tap on a city name view: if the view has a tag, that tag is saved as the city id and
 * its text as the name through the owning adapter. The activity then finishes with RESULT_OK.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * 城市名点击监听
 * 点击城市名后保存城市选择并返回
 */
class CityConfirmClickListener implements View.OnClickListener {

    final SelectCityActivity.CityListAdapter owner;

    CityConfirmClickListener(SelectCityActivity.CityListAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View view) {
        TextView tv = (TextView) view;
        if (tv.getTag() != null) {
            owner.saveCity(tv.getTag().toString(), tv.getText().toString());
        }
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.finish();
    }
}
