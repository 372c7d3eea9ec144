// Stand-in for Baidu's geocoding (Baidu's servers): where an address lies, or null.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * Unlike the real result, this carries no error code; a failed lookup shows only as a null
 * location.
 */
public class GeoCodeResult {

    private final LatLng location;

    GeoCodeResult(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
