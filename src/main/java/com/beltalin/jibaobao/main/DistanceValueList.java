/*
 * Holds the distance values, in meters, that pair by position with the labels of
 * NearbyDistanceList. The empty first value pairs with the plain nearby label.
 */
package com.beltalin.jibaobao.main;

import java.util.LinkedList;

class DistanceValueList extends LinkedList<String> {

    final RegionLoadTask task;

    DistanceValueList(RegionLoadTask task) {
        this.task = task;
        add("");
        add("500");
        add("1000");
        add("2000");
        add("5000");
        add("10000");
    }
}
