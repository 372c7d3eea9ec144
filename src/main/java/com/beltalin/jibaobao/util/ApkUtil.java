package com.beltalin.jibaobao.util;

import android.content.Context;

/**
 * 像素换算。
 */
public class ApkUtil {

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to nearest: 45 px at density 2.0 gives 22.5 plus 0.5, so 23.
		return (int) (pxValue / scale + 0.5f);
	}
}
