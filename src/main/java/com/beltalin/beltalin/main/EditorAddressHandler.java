/*
 * Finishes setting up the address picker on the main thread after the loader thread signals with
 * message 0. It binds provinceNames to the province wheel, shows five rows on each of the three
 * wheels, then refreshes cities and districts, cities first.
 */
package com.beltalin.beltalin.main;

import android.os.Handler;
import android.os.Message;

import com.beltalin.jibaobao.wheel.widget.adapter.ArrayWheelAdapter;

class EditorAddressHandler extends Handler {
    final EditorAddress editorAddress;

    EditorAddressHandler(EditorAddress editorAddress) {
        super();
        this.editorAddress = editorAddress;
    }

    @Override
    public void handleMessage(final android.os.Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                editorAddress.provinceWheel.setViewAdapter(new ArrayWheelAdapter<>(editorAddress, editorAddress.provinceNames));
                editorAddress.provinceWheel.setVisibleItems(5);
                editorAddress.cityWheel.setVisibleItems(5);
                editorAddress.districtWheel.setVisibleItems(5);
                editorAddress.updateCities();
                editorAddress.updateDistricts();
                break;
        }
    }
};
