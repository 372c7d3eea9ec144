// Stand-in for Baidu's map search (Baidu's servers): a transit route and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    public static class TransitStep extends RouteStep {
        TransitStep(LatLng entrance, String instructions) {
            super(entrance, instructions);
        }
    }

    TransitRouteLine(List<TransitStep> steps) {
        super(steps);
    }
}
