package com.beltalin.beltalin.util;

import android.content.Context;

import com.beltalin.jibaobao.database.AppGlobals;

/**
 * 应用版本与尺寸换算
 */
public class DJKAPKUtil {

	/* 当前应用的版本号（清单中的 versionCode） */
	public static int getVersionCode() {
		Context context = AppGlobals.getContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/* dp 转 px */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
