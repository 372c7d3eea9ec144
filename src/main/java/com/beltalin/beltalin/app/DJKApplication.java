/*
 * Sets up process-wide state when the app starts and exposes it through static fields and getters.
 * This state covers the application context, the screen size in pixels, an image cache directory,
 * two sets of image display options and a configured image loader. onCreate fills all of these, so
 * the getters return null or zero if they are read before it runs. The image displayer is created
 * lazily on first request instead. logout deletes the stored user record, removes the saved user
 * preference keys and empties the session key and token in AppConfig.
 */
package com.beltalin.beltalin.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.db.DJKUserDao;
import com.beltalin.beltalin.scene.ImageDisplayer;

import java.io.File;
import java.io.IOException;

/**
 * 全局Application
 */
public class DJKApplication extends Application {
    public static Context appContext;
    public static int screenWidth;
    public static int screenHeight;
    public static ImageLoaderConfiguration imageLoaderConfig;
    public static DisplayImageOptions displayOptions;
    public static DisplayImageOptions roundedDisplayOptions;
    public static File cacheDirectory;
    public static ImageLoader imageLoader;
    /**
     * This is not built in onCreate; it is created on the first call to getImageDisplayer and
     * reused afterwards.
     */
    private static ImageDisplayer imageDisplayer;

    /* 获取APPcontext */
    public static Context getAppContext() {
        return appContext;
    }

    /* 获取图片加载器 */
    public static ImageDisplayer getImageDisplayer() {
        if (imageDisplayer == null) {
            imageDisplayer = new ImageDisplayer();
        }
        return imageDisplayer;
    }

    public static void logout() {
        DJKUserDao userDao = new DJKUserDao(appContext);
        // The stored userId is read here, before the preference keys below are removed, because
        // the delete needs that id.
        userDao.delete(SharedPreferencesHelper.getValueByKey(appContext, "userId"));

        // remove shared preferences
        SharedPreferencesHelper.removeValueByKey(DJKApplication.getAppContext(), "userId");
        SharedPreferencesHelper.removeValueByKey(DJKApplication.getAppContext(), "bind_mob");
        SharedPreferencesHelper.removeValueByKey(DJKApplication.getAppContext(), "bind_status");
        SharedPreferencesHelper.removeValueByKey(DJKApplication.getAppContext(), "userId");
        // The chained assignment sets both the session key and the user token to the empty string.
        AppConfig.sessionKey = AppConfig.userToken = "";
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static File getCacheDirectory() {
        return cacheDirectory;
    }

    public static ImageLoaderConfiguration getImageLoaderConfig() {
        return imageLoaderConfig;
    }

    public static DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }

    public static DisplayImageOptions getRoundedDisplayOptions() {
        return roundedDisplayOptions;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first because SDKInitializer, the cache directory lookup and the loader setup
        // below all use appContext.
        appContext = getApplicationContext();
        SDKInitializer.initialize(appContext);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Fills dm with the default display's size, whose widthPixels and heightPixels become
        // screenWidth and screenHeight.
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Holds the image cache directory under this relative path, and both disk cache variants
        // below use it.
        cacheDirectory = StorageUtils.getOwnCacheDirectory(appContext, "DJKimageloader/DJKCache");

        // display options
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.jiazai)
                .showImageForEmptyUri(R.mipmap.djk_img_loading1)
                .showImageOnFail(R.mipmap.djk_img_loading1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();

        // Same settings as displayOptions, except that images are drawn with corners rounded by
        // RoundedBitmapDisplayer using a radius of 11 pixels.
        roundedDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.jiazai)
                .showImageForEmptyUri(R.mipmap.djk_img_loading1)
                .showImageOnFail(R.mipmap.djk_img_loading1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(11))
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();

        // Prefers an LRU disk cache capped at 50 * 1024 * 1024 = 52,428,800 bytes with MD5-hashed
        // file names. If creating it throws IOException, the code falls back to a cache with no
        // size limit in the same directory.
        DiskCache diskCache;
        try {
            diskCache = new LruDiscCache(cacheDirectory, new Md5FileNameGenerator(), 50 * 1024 * 1024);
        } catch (IOException e) {
            diskCache = new UnlimitedDiscCache(cacheDirectory);
        }

        // Decoded images for the memory cache are limited to 480x800. Only one size per image is
        // kept in memory, held through weak references. Downloads run on 3 threads at two steps
        // below normal priority, taken in FIFO order.
        imageLoaderConfig = new ImageLoaderConfiguration.Builder(appContext)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSizePercentage(13)
                .diskCache(diskCache)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .imageDownloader(new BaseImageDownloader(appContext))
                .imageDecoder(new BaseImageDecoder(true))
                .defaultDisplayImageOptions(DisplayImageOptions
                        .createSimple())
                .writeDebugLogs().build();

        // ImageLoader.getInstance returns a shared singleton, which must be initialised with a
        // configuration before it can display images.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(imageLoaderConfig);
        AppGlobals.initialize(appContext);
    }
}
