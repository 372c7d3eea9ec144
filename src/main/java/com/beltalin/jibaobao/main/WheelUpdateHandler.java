/*
 * Receives the ready signal posted by InitBankThread and fills the province, city and area wheels
 * of bind_bankcard_activity on the handler's thread. For message 0 it sets the province adapter
 * and seven visible rows per wheel, then refreshes cities before areas.
 */
package com.beltalin.jibaobao.main;

import android.os.Handler;
import android.os.Message;

import com.beltalin.jibaobao.wheel.widget.adapter.ArrayWheelAdapter;

class WheelUpdateHandler extends Handler {

    final bind_bankcard_activity activity;

    WheelUpdateHandler(bind_bankcard_activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other message code is ignored.
        if (msg.what == 0) {
            // 普通三级联动
            activity.provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, activity.provinceNames));
            activity.provinceWheel.setVisibleItems(7);
            activity.cityWheel.setVisibleItems(7);
            activity.areaWheel.setVisibleItems(7);
            activity.updateCities();
            activity.updateAreas();
        }

    }
}
