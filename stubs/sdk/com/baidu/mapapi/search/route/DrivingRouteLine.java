// Stand-in for Baidu's map search (Baidu's servers): a driving route and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    public static class DrivingStep extends RouteStep {
        DrivingStep(LatLng entrance, String instructions) {
            super(entrance, instructions);
        }
    }

    DrivingRouteLine(List<DrivingStep> steps) {
        super(steps);
    }
}
