// Stand-in for Baidu's geocoding (Baidu's servers), which has no gazetteer: it places every
// address at the position of the location stand-in (system properties baidu.location.latitude and
// .longitude, default Shanghai) and names every point with the device's place (system properties
// baidu.location.province, .city, .district, .street, .streetNumber, defaults in Shanghai). An
// empty address has no position. Answers arrive on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void geocode(GeoCodeOption option) {
        LatLng location = null;
        // The address is not looked up and the city is ignored, so every address that is not blank
        // gets the same position.
        if (option.address != null && option.address.trim().length() > 0) {
            location = new LatLng(
                    Double.parseDouble(System.getProperty("baidu.location.latitude", "31.2304")),
                    Double.parseDouble(System.getProperty("baidu.location.longitude", "121.4737")));
        }
        final GeoCodeResult result = new GeoCodeResult(location);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        // The option's point is ignored, so every point gets the same address parts, read from
        // system properties.
        ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
        address.province = System.getProperty("baidu.location.province", "上海市");
        address.city = System.getProperty("baidu.location.city", "上海市");
        address.district = System.getProperty("baidu.location.district", "黄浦区");
        address.street = System.getProperty("baidu.location.street", "人民大道");
        address.streetNumber = System.getProperty("baidu.location.streetNumber", "200号");
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    /** No answer is delivered after this. */
    public void destroy() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
