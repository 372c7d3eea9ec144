package com.beltalin.beltalin.util;

/**
 * 日志
 */
public class Log {

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, String.valueOf(msg));
	}

}
