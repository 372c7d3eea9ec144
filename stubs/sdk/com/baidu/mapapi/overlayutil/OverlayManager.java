// Stand-in for the route overlays that go with Baidu's map SDK (a renderer): puts a route's start
// and end markers on the map (only where getStartMarker/getTerminalMarker give an icon) and
// centres the map on the route at a zoom that fits its span.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap map;
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    RouteLine<? extends RouteStep> routeLine;

    OverlayManager(BaiduMap map) {
        this.map = map;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /**
     * Only the start and end markers are added, and only when an icon is given; unlike the real
     * route overlays, no line is drawn along the route.
     */
    public void addToMap() {
        List<LatLng> points = points();
        if (points.isEmpty()) {
            return;
        }
        addMarker(points.get(0), getStartMarker());
        addMarker(points.get(points.size() - 1), getTerminalMarker());
    }

    public void zoomToSpan() {
        List<LatLng> points = points();
        if (points.isEmpty()) {
            return;
        }
        double north = -90, south = 90, east = -180, west = 180;
        for (LatLng p : points) {
            north = Math.max(north, p.latitude);
            south = Math.min(south, p.latitude);
            east = Math.max(east, p.longitude);
            west = Math.min(west, p.longitude);
        }
        LatLng centre = new LatLng((north + south) / 2, (east + west) / 2);
        // About 111 km a degree; a span of 100 m fits at zoom 18, and each level out doubles it.
        double spanMetres = Math.max(north - south,
                (east - west) * Math.cos(Math.toRadians(centre.latitude))) * 111000;
        float zoom = (float) (18 - Math.log(Math.max(spanMetres, 100) / 100) / Math.log(2));
        zoom = Math.max(3f, Math.min(18f, zoom));
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(centre).zoom(zoom).build()));
    }

    @Override
    public boolean onMarkerClick(MarkerOptions marker) {
        return markers.contains(marker);
    }

    private void addMarker(LatLng position, BitmapDescriptor icon) {
        if (icon == null) {
            return;
        }
        MarkerOptions marker = new MarkerOptions().position(position).icon(icon);
        markers.add(marker);
        map.addOverlay(marker);
    }

    private List<LatLng> points() {
        List<LatLng> points = new ArrayList<LatLng>();
        if (routeLine != null && routeLine.getAllStep() != null) {
            for (RouteStep step : routeLine.getAllStep()) {
                points.add(step.getEntrace().getLocation());
            }
        }
        return points;
    }
}
