// Stand-in for Baidu's map SDK (a renderer): a marker icon, held as the drawable resource it
// comes from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
