// Stand-in for Baidu's map search (Baidu's servers): one step of a route, where it begins and
// what to do there.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteStep {

    private final RouteNode entrance;
    private final String instructions;

    protected RouteStep(LatLng entrance, String instructions) {
        this.entrance = new RouteNode(entrance);
        this.instructions = instructions;
    }

    public RouteNode getEntrace() {
        return entrance;
    }

    public String getInstructions() {
        return instructions;
    }
}
