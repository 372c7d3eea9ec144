package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for Baidu's map SDK initializer: the map renderer and its service can't be had here,
 * so initialize only lets the app's start-up code run.
 */
public class SDKInitializer {

	/**
	 * Empty here, whereas Baidu's initialize sets up the map SDK before map views can be made.
	 */
	public static void initialize(Context context) {
	}

}
