/*
 * Holds app-wide objects set up by initialize: the application context, a Gson, two image display
 * option sets and the shared image loader, plus a UserDao built on first use. initialize must run
 * before the getters, which otherwise return null. A UserDao built before then would get a null
 * context. All fields are plain statics without synchronization.
 */
package com.beltalin.jibaobao.database;

import android.content.Context;

import com.beltalin.jibaobao.db.UserDao;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 全局对象，由 DJKApplication.onCreate 调用 initialize 建立
 */
public class AppGlobals {

	public static ImageLoader imageLoader;
	public static File cacheDir;
	private static Context context;
	private static Gson gson;
	private static ImageLoaderConfiguration loaderConfig;
	private static DisplayImageOptions displayOptions;
	private static DisplayImageOptions roundedDisplayOptions;
	private static UserDao userDao;

	public static void initialize(Context appContext) {
		context = appContext;
		// Reset so that a repeated initialize builds a fresh UserDao against the new context on
		// next use.
		userDao = null;
		gson = new Gson();
		cacheDir = StorageUtils.getOwnCacheDirectory(appContext, "DJKimageloader/DJKCache");
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		roundedDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(11)).build();
		loaderConfig = ImageLoaderConfiguration.createDefault(appContext);
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process singleton that can be inited once; this check keeps a second
		// initialize from initing it again, so a later loaderConfig is not applied to it.
		if (!imageLoader.isInited()) imageLoader.init(loaderConfig);
	}

	public static Context getContext() {
		return context;
	}

	public static Gson getGson() {
		return gson;
	}

	public static ImageLoaderConfiguration getLoaderConfig() {
		return loaderConfig;
	}

	public static DisplayImageOptions getDisplayOptions() {
		return displayOptions;
	}

	public static DisplayImageOptions getRoundedDisplayOptions() {
		return roundedDisplayOptions;
	}

	/* 本地用户表 */
	public static UserDao getUserDao() {
		// Built lazily here, not in initialize, using the context stored there.
		if (userDao == null) userDao = new UserDao(context);
		return userDao;
	}

	public static UserDao getInstance() {
		return getUserDao();
	}

	/* 退出登录，同 DJKApplication.logout */
	public static void logout() {
		com.beltalin.beltalin.app.DJKApplication.logout();
	}

}
