// Stand-in for Baidu's map search (Baidu's servers): a route's start or end, given as a point or
// as a place name in a city. The stand-in has no gazetteer: a named place lies at the position of
// the location stand-in (system properties baidu.location.latitude/.longitude, default Shanghai),
// the same answer the GeoCoder stand-in gives; an empty place name lies nowhere.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {

    private final LatLng location;
    /**
     * The city is kept but never read, so it does not change where a named place lies.
     */
    private final String city;
    private final String place;

    private PlanNode(LatLng location, String city, String place) {
        this.location = location;
        this.city = city;
        this.place = place;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location, null, null);
    }

    public static PlanNode withCityNameAndPlaceName(String city, String place) {
        return new PlanNode(null, city, place);
    }

    /** The node's position, or null when it names no place. */
    LatLng position() {
        if (location != null) {
            return location;
        }
        if (place == null || place.trim().length() == 0) {
            return null;
        }
        return new LatLng(Double.parseDouble(System.getProperty("baidu.location.latitude", "31.2304")),
                Double.parseDouble(System.getProperty("baidu.location.longitude", "121.4737")));
    }
}
