// Stand-in for Baidu's route search (Baidu's servers): answers each search on the main thread with
// one straight line between its two nodes: a first step at the start that gives the line's length
// in metres and the time it takes (walking 80, transit 250, driving 500 metres a minute), and a
// last step at the end. A node that names no place gives AMBIGUOUS_ROURE_ADDR and no line.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void walkingSearch(WalkingRoutePlanOption option) {
        final LatLng from = option.from.position();
        final LatLng to = option.to.position();
        final WalkingRouteResult result;
        if (from == null || to == null) {
            result = new WalkingRouteResult(ERRORNO.AMBIGUOUS_ROURE_ADDR, null);
        } else {
            List<WalkingRouteLine.WalkingStep> steps = new ArrayList<WalkingRouteLine.WalkingStep>();
            steps.add(new WalkingRouteLine.WalkingStep(from, describe("步行", from, to, 80)));
            steps.add(new WalkingRouteLine.WalkingStep(to, "到达终点"));
            result = new WalkingRouteResult(ERRORNO.NO_ERROR,
                    Collections.singletonList(new WalkingRouteLine(steps)));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
    }

    /**
     * The option's city is ignored; the answer depends only on the two nodes.
     */
    public void transitSearch(TransitRoutePlanOption option) {
        final LatLng from = option.from.position();
        final LatLng to = option.to.position();
        final TransitRouteResult result;
        if (from == null || to == null) {
            result = new TransitRouteResult(ERRORNO.AMBIGUOUS_ROURE_ADDR, null);
        } else {
            List<TransitRouteLine.TransitStep> steps = new ArrayList<TransitRouteLine.TransitStep>();
            steps.add(new TransitRouteLine.TransitStep(from, describe("乘公交", from, to, 250)));
            steps.add(new TransitRouteLine.TransitStep(to, "到达终点"));
            result = new TransitRouteResult(ERRORNO.NO_ERROR,
                    Collections.singletonList(new TransitRouteLine(steps)));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }
        });
    }

    public void drivingSearch(DrivingRoutePlanOption option) {
        final LatLng from = option.from.position();
        final LatLng to = option.to.position();
        final DrivingRouteResult result;
        if (from == null || to == null) {
            result = new DrivingRouteResult(ERRORNO.AMBIGUOUS_ROURE_ADDR, null);
        } else {
            List<DrivingRouteLine.DrivingStep> steps = new ArrayList<DrivingRouteLine.DrivingStep>();
            steps.add(new DrivingRouteLine.DrivingStep(from, describe("驾车", from, to, 500)));
            steps.add(new DrivingRouteLine.DrivingStep(to, "到达终点"));
            result = new DrivingRouteResult(ERRORNO.NO_ERROR,
                    Collections.singletonList(new DrivingRouteLine(steps)));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
    }

    /** No answer is delivered after this. */
    public void destroy() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private static String describe(String way, LatLng from, LatLng to, int metresPerMinute) {
        long metres = Math.round(distance(from, to));
        // Minutes are rounded up; for example, 1000 m on foot gives (1000 + 79) / 80 = 13 minutes.
        long minutes = (metres + metresPerMinute - 1) / metresPerMinute;
        return way + "前往终点，全程约" + metres + "米，约需" + minutes + "分钟";
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // The min keeps rounding error from passing a value above 1 to asin.
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
