/*
 * Gives callers one object for showing images. Each load overload forwards its arguments unchanged
 * to the ILoader held here. The constructor takes the shared UniversalImageLoader instance from
 * LoaderFactory, and setLoader can replace it. setDenyNetwork turns the caller's wish into a
 * loader setting that depends on the current network type.
 */
package com.beltalin.beltalin.scene;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltalin.beltalin.util.CheckUtil;

/**
 * 图片显示入口，将加载请求转交给当前设置的ILoader
 */

public class ImageDisplayer {

    /**
     * All calls go through this field; if the constructor's factory call throws, it stays null
     * until setLoader is called.
     */
    private ILoader loader;

    public ImageDisplayer() {
        // LoaderFactory caches one instance per class, so every ImageDisplayer built this way
        // shares one UniversalImageLoader and its network setting.
        try {
            //采用默认的加载器
            loader = LoaderFactory.getLoader(UniversalImageLoader.class);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置图片加载器（可以对image加载动态的设置插件,构造函数中默认的是通用的）
     *
     * @param loader
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    public void setLoader(ILoader loader) throws InstantiationException, IllegalAccessException {
        this.loader = loader;
    }

    /**
     * Goes through the loader, so with UniversalImageLoader the first call also initializes the
     * underlying ImageLoader.
     */
    public ImageLoader getImageLoader(Context context) {
        return loader.getImageLoderInstance(context);
    }

    /**
     * 设置是否限制联网下载
     *
     * @param isDenyNetwork
     */
    public void setDenyNetwork(Context context, boolean isDenyNetwork) {
        // Only a request to deny is checked against the network: type 0 turns denial on, type 1
        // turns it off, and any other value, including -99, leaves the loader's current setting
        // unchanged. Passing false always allows downloads.
        if (isDenyNetwork) {
            //检测一下当前的网络状况：手机网络下限制联网下载，wifi下不限制，其他情况保持不变
            int type = CheckUtil.getNetworkType(context);
            switch (type) {
                case 0:
                    //mobile
                    loader.setIsDenyNetwork(true);
                    break;
                case 1:
                    //wifi
                    loader.setIsDenyNetwork(false);
                    break;
                case -99:
                    break;
            }
        } else {
            loader.setIsDenyNetwork(false);
        }
    }

    /**
     * @param context
     * @param imageView
     * @param uri
     * @param type
     * @param loadingBitmap
     * @param roundangle
     * @param progressBar
     * @param tvCount
     */
    public void load(Context context, ImageView imageView, String uri, ILoader.LOADER_TYPE type, ILoader.DRWABLE loadingBitmap
            , ILoader.ROUNDANGLE roundangle, ProgressBar progressBar, TextView tvCount) {
        loader.load(context, imageView, uri, type, loadingBitmap, roundangle, progressBar, tvCount);
    }

    public void load(Context context, ImageView imageView, String uri, ILoader.LOADER_TYPE type, ILoader.DRWABLE loadingBitmap
            , ILoader.ROUNDANGLE roundangle, ProgressBar progressBar) {
        loader.load(context, imageView, uri, type, loadingBitmap, roundangle, progressBar);
    }

    public void load(Context context, ImageView imageView, String uri, ILoader.LOADER_TYPE type, ILoader.DRWABLE loadingBitmap
            , ILoader.ROUNDANGLE roundangle) {
        loader.load(context, imageView, uri, type, loadingBitmap, roundangle);
    }

    public void load(Context context, ImageView imageView, String uri, ILoader.LOADER_TYPE type, ILoader.DRWABLE loadingBitmap) {
        loader.load(context, imageView, uri, type, loadingBitmap);
    }
}
