/*
 * Distance values in metres, index-aligned with DistanceLabelList; for example "1km" at index 2
 * pairs with "1000" here.
 */
package com.beltalin.jibaobao.fragment;

import java.util.LinkedList;

class DistanceValueList extends LinkedList<String> {
    final RegionLoadTask owner;

    DistanceValueList(RegionLoadTask owner) {
        this.owner = owner;

        {
            add("");
            add("500");
            add("1000");
            add("2000");
            add("5000");
            add("10000");
        }
    }
}
