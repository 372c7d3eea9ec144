/*
 * Defines what an image loader must offer: load overloads that put an image from a URI into an
 * ImageView given a load type, a placeholder choice and a corner style, plus access to the
 * underlying Universal Image Loader instance and a switch for network downloads. Callers pick an
 * overload by how many optional arguments they have.
 */
package com.beltalin.beltalin.scene;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载器规范,内部提供了 三个枚举类实例表示可选的加载类型：LOADER_TYPE（表示图片加载类型）
 * DRWABLE（图片等待时显示的图片）
 * ROUNDANGLE(图片的显示角度,不指定时不显示圆角)
 */

public interface ILoader {
    //加载类型：普通型(主界面中用)、圆角型(主界面中用)、列表普通型（用于列表中）、列表圆角型（用于列表中）、ViewPager中大图加载
    public enum LOADER_TYPE {GENERAL, ROUND, LIST_GENERAL, LIST_ROUND,VIEWPAGER}

    //加载图片时的显示图片，大图、小图、环形进度提示图片
    public enum DRWABLE {SMALL_LOADING_GENERAL, SMALL_LOADING_ROUND, BIG_LOADING_GNERAL,HEADICON}

    //角度：不带圆角，带圆角，图片全外切圆角（即显示成圆）
    public enum ROUNDANGLE {ZERO, TEN, ALL_ROUND}

    /**
     * 加载总入口，所有的加载均走此处，提供重载，在调用时，不写的参数，都采用默认值
     * @param context
     * @param imageView
     * @param uri
     * @param interfaceType
     * @param loadingBitmap
     * @param roundAngle
     * @param progressBar
     * @param tvCount
     */
    void load(Context context, ImageView imageView, String uri, LOADER_TYPE interfaceType, DRWABLE loadingBitmap,
              ROUNDANGLE roundAngle, ProgressBar progressBar, TextView tvCount);
    /**
     * Same as the full overload but without a TextView for percentage text.
     */
    void load(Context context, ImageView imageView, String uri, LOADER_TYPE interfaceType, DRWABLE loadingBitmap,
              ROUNDANGLE roundAngle,ProgressBar progressBar);
    /**
     * Variant without progress views; in UniversalImageLoader this passes null for both.
     */
    void load(Context context, ImageView imageView, String uri, LOADER_TYPE interfaceType, DRWABLE loadingBitmap,
              ROUNDANGLE roundAngle);
    /**
     * Variant without a corner style; UniversalImageLoader fills in ROUNDANGLE.ZERO.
     */
    void load(Context context, ImageView imageView, String uri, LOADER_TYPE interfaceType, DRWABLE loadingBitmap);

    /**
     * 每个加载器,均需要有一个管理器实例,以方便其所有的配置的管理(例如:是否限制联网性配置)
     * @return
     */
    ImageLoader getImageLoderInstance(Context context);
    /**
     * 设置是否限制联网下载
     * @param isdenyNetwork
     */
    void setIsDenyNetwork(boolean isdenyNetwork);
}
