// Stand-in for Baidu's map SDK (a renderer): a point of interest on the map. The stand-in draws
// none, so none is ever clicked.
package com.baidu.mapapi.map;

public class MapPoi {

    private MapPoi() {
    }
}
