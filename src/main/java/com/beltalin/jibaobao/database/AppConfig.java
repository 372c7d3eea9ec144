/*
 * Process-wide mutable statics for the login, chosen city and region, server base address and
 * screen size, read and written directly from anywhere with no locking. Each starts as null, false
 * or zero until assigned.
 */
package com.beltalin.jibaobao.database;

/**
 * 运行期的全局设置
 */
public class AppConfig {

	/* 登录用户 */
	public static String userId;
	/**
	 * Separate from userId; assigning one does not update the other.
	 */
	public static String USER_ID;
	public static String userToken;
	public static String sessionKey;
	public static String nickName;
	public static boolean isLogin;
	public static String loginCityName;

	/* 城市与区域 */
	public static String cityId;
	public static String cityName;
	public static String cityRegionId;
	public static String regionId;
	public static String regionName;
	public static String defaultRegionId;
	public static String currentRegionId;
	public static String selectedRegionId;
	public static String selectedRegionName;
	public static String areaId;
	public static String areaName;

	/* 接口地址 */
	public static String baseUrl;

	/* 屏幕尺寸 */
	public static int screenWidth;
	public static int screenHeight;

}
