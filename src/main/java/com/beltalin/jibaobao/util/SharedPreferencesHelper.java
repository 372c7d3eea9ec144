/*
 * Reads and writes string and boolean values in one private preferences file, NAME. Missing
 * strings read as "" and missing booleans as false.
 */
package com.beltalin.jibaobao.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置读写
 */
public class SharedPreferencesHelper {

	private static final String NAME = "jibaobao_config";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getValueByKey(Context context, String key) {
		return sp(context).getString(key, "");
	}

	public static boolean getBooleanByKey(Context context, String key) {
		return sp(context).getBoolean(key, false);
	}

	public static void putValueByKey(Context context, String key, String value) {
		// commit() writes synchronously before it returns, so the value is stored when the call
		// ends.
		sp(context).edit().putString(key, value).commit();
	}

	public static void removeValueByKey(Context context, String key) {
		sp(context).edit().remove(key).commit();
	}

	/* 保存登录用户，读回时用 "userId" */
	public static void putUser(Context context, String userId) {
		// Sets the user id and the isLogin flag in a single commit, then also stores the id in the
		// static AppConfig.userToken.
		sp(context).edit().putString("userId", userId).putBoolean("isLogin", true).commit();
		com.beltalin.jibaobao.database.AppConfig.userToken = userId;
	}

}
