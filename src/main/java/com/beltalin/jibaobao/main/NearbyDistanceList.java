/*
 * Lists the labels shown under the nearby region entry. RegionLoadTask pairs each label with the
 * value at the same index in DistanceValueList.
 */
package com.beltalin.jibaobao.main;

import java.util.LinkedList;

class NearbyDistanceList extends LinkedList<String> {

    final RegionLoadTask task;

    NearbyDistanceList(RegionLoadTask task) {
        this.task = task;
        add("附近");
        add("500m");
        add("1km");
        add("2km");
        add("5km");
        add("10km");
    }
}
