// Stand-in for Baidu's map SDK (a renderer): keeps the map status, the markers, the info window
// and the listeners the code sets; nothing is drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(MarkerOptions marker);
    }

    private MapStatus status = new MapStatus(null, 12f);
    private final List<MarkerOptions> overlays = new ArrayList<MarkerOptions>();
    private InfoWindow infoWindow;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap() {
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
    }

    public void addOverlay(MarkerOptions options) {
        overlays.add(options);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    /** Removes all markers and the info window; the status stays. */
    public void clear() {
        overlays.clear();
        infoWindow = null;
    }
}
