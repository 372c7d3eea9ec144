/*
 * Six distance filter labels in display order; index i pairs with index i of DistanceValueList, so
 * both lists must change together.
 */
package com.beltalin.jibaobao.fragment;

import java.util.LinkedList;

class DistanceLabelList extends LinkedList<String> {
    final RegionLoadTask owner;

    DistanceLabelList(RegionLoadTask owner) {
        this.owner = owner;

        {
            add("附近");
            add("500m");
            add("1km");
            add("2km");
            add("5km");
            add("10km");
        }
    }
}
