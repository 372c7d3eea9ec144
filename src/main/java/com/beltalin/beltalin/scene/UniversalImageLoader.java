/*
 * Implements ILoader on top of Universal Image Loader. The eight-argument load picks a routine by
 * load type, and each routine builds DisplayImageOptions and hands the URL, view and options to
 * the shared ImageLoader; the shorter overloads fill in nulls or ROUNDANGLE.ZERO and call back
 * into it. getImageLoader initializes the library once and re-applies the stored network flag
 * before each use, which is why setIsDenyNetwork both updates a live loader and keeps the flag in
 * a field. List loads also attach one shared listener that fades an image in the first time its
 * URI completes.
 */
package com.beltalin.beltalin.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.beltalin.beltalin.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * UniversalImageLoader通用图片加载,实现ILoader规范;有五种定义类型：
 * 普通（主界面中）、圆角(主界面中)、列表普通（在Listview、gridview等中的）、列表圆角(在Listview、gridview等中的）、ViewPager大图加载，
 */
public class UniversalImageLoader implements ILoader {
    /**
     * Null until the first getImageLoader call, then the library's process-wide singleton; the
     * load routines reassign it to that same object each time.
     */
    private ImageLoader imageLoader;
    /**
     * Created once by getImageLoadingListener and reused by both list routines, so its record of
     * shown URIs spans every list load of this instance.
     */
    private ImageLoadingListener loadingListener;
    /**
     * Kept so that a setting made before the library is initialized is applied later by
     * getImageLoader.
     */
    private boolean isDenyNetwork = false;

    /**
     * Branches on interfaceType; a null type loads nothing. Every branch uses the same mipmap
     * placeholder, and the corner style becomes a pixel radius: ROUND with TEN gives 10,
     * LIST_ROUND with TEN gives 15, ALL_ROUND gives 360, and ZERO or null gives 0.
     */
    @Override
    public void load(Context context, ImageView imageView, String uri, LOADER_TYPE interfaceType, DRWABLE loadingBitmap,
                     ROUNDANGLE roundAngle, ProgressBar progressBar, TextView tvCount) {
        //对应的加载类型
        if (interfaceType == LOADER_TYPE.GENERAL) {
            //普通
            generalLoad(context,imageView,uri,R.mipmap.djk_img_loading1);
        } else if (interfaceType == LOADER_TYPE.ROUND) {
            //圆角
            if(roundAngle == ROUNDANGLE.TEN){
                roundLoad(context,imageView,uri,R.mipmap.djk_img_loading1,10);
            }else if(roundAngle==ROUNDANGLE.ALL_ROUND){
                roundLoad(context,imageView,uri,R.mipmap.djk_img_loading1,360);
            }else{
                roundLoad(context,imageView,uri,R.mipmap.djk_img_loading1,0);
            }
        } else if (interfaceType == LOADER_TYPE.LIST_GENERAL) {
            //列表普通
            listGeneralLoad(context,imageView,uri,R.mipmap.djk_img_loading1);
        } else if (interfaceType == LOADER_TYPE.LIST_ROUND) {
            //列表圆角
            if(roundAngle == ROUNDANGLE.TEN){
                listRoundLoad(context,imageView,uri,R.mipmap.djk_img_loading1,15);
            }else if(roundAngle==ROUNDANGLE.ALL_ROUND){
                listRoundLoad(context,imageView,uri,R.mipmap.djk_img_loading1,360);
            }else{
                listRoundLoad(context,imageView,uri,R.mipmap.djk_img_loading1,0);
            }
        }else if(interfaceType == LOADER_TYPE.VIEWPAGER){
            //ViewPager大图
            viewpagerLoad(context,imageView,uri,R.mipmap.djk_img_loading1,progressBar,tvCount);
        }
    }

    /**
     * Passes null progress views; for VIEWPAGER this makes viewpagerLoad fall back to generalLoad.
     */
    @Override
    public void load(Context context, ImageView imageView, String uri, LOADER_TYPE interfaceType, DRWABLE loadingBitmap,
                     ROUNDANGLE roundAngle) {
        load(context,imageView,uri,interfaceType,loadingBitmap,roundAngle,null,null);
    }

    /**
     * Uses ROUNDANGLE.ZERO, so ROUND and LIST_ROUND types get radius 0 through this overload.
     */
    @Override
    public void load(Context context, ImageView imageView, String uri, LOADER_TYPE interfaceType, DRWABLE loadingBitmap) {
        load(context,imageView,uri,interfaceType,loadingBitmap,ROUNDANGLE.ZERO);
    }

    /**
     * 通用加载（圆角为0）
     * @param context
     * @param imageView
     * @param url
     */
    public void generalLoad(Context context,ImageView imageView,String url,int defaultLoadingBitmapId){
        // Fade-in options with memory and disk caching; no listener is attached.
        DisplayImageOptions options = getOptions(defaultLoadingBitmapId);
        imageLoader = getImageLoader(context);
        imageLoader.displayImage(url, imageView, options);
    }

    /**
     * 加载进来的图片是圆角形式，第五个参数，指定圆角角度
     * @param context
     * @param imageView
     * @param url
     * @param defaultLoadingBitmapId
     * @param roundAngle
     */
    public void roundLoad(Context context,ImageView imageView,String url,int defaultLoadingBitmapId,int roundAngle){
        // Rounded options skip the memory cache and do not fade in.
        DisplayImageOptions options = getOptions(defaultLoadingBitmapId, roundAngle);
        imageLoader = getImageLoader(context);
        imageLoader.displayImage(url, imageView, options);
    }

    /**
     * 在listview中通用加载(圆角为0)
     * @param context
     * @param imageView
     * @param url
     * @param defaultLoadingBitmapId
     */
    public void listGeneralLoad(Context context,ImageView imageView,String url,int defaultLoadingBitmapId){
        DisplayImageOptions options = getOptions(defaultLoadingBitmapId);
        imageLoader = getImageLoader(context);
        // Attaches the shared listener, which adds a 500 ms fade the first time each URI finishes,
        // in addition to the options' 100 ms fade.
        loadingListener = getImageLoadingListener();
        imageLoader.displayImage(url, imageView, options, loadingListener);
    }

    /**
     * listview等中带圆角加载
     * @param context
     * @param imageView
     * @param url
     * @param defaultLoadingBitmapId
     * @param roundAngle
     */
    public void listRoundLoad(Context context,ImageView imageView,String url,int defaultLoadingBitmapId,int roundAngle){
        DisplayImageOptions options = getOptions(defaultLoadingBitmapId, roundAngle);
        imageLoader = getImageLoader(context);
        // Rounded options have no fade displayer, so here the listener's first-display fade is the
        // only animation.
        loadingListener = getImageLoadingListener();
        imageLoader.displayImage(url, imageView, options, loadingListener);
    }

    /**
     * 显示大图，配合在ViewPager视图中使用，其依附在Viewpager视图中，使用其加载大图功能,且提供加载进度
     * @param context
     * @param imageView
     * @param url
     * @param defaultLoadingBitmapId
     * @param progressBar
     * @param tvCount
     */
    public void viewpagerLoad(final Context context,final ImageView imageView, String url, final int defaultLoadingBitmapId,final ProgressBar progressBar,
                              final TextView tvCount){
        // Without a progressBar no progress callbacks are attached. With one, tvCount may be
        // null, in which case the callbacks update only the progress bar.
        if(progressBar==null){
           generalLoad(context,imageView,url,defaultLoadingBitmapId);
        }else{
            // With a progress bar, the listener below shows it and tvCount while loading and hides
            // both on completion or failure.
            DisplayImageOptions options = getOptions(defaultLoadingBitmapId);
            imageLoader = getImageLoader(context);
            imageLoader.displayImage(url,imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    super.onLoadingStarted(s, view);
                    progressBar.setVisibility(View.VISIBLE);
                    if(tvCount!=null) tvCount.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap){
                    super.onLoadingComplete(s,view,bitmap);
                    progressBar.setVisibility(View.GONE);
                    if(tvCount!=null) tvCount.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    super.onLoadingFailed(s, view, failReason);
                    progressBar.setVisibility(View.GONE);
                    if(tvCount!=null) tvCount.setVisibility(View.GONE);
                    // On failure the placeholder resource is decoded and set directly on the view.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),defaultLoadingBitmapId);
                    imageView.setImageBitmap(bitmap);
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String s, View view, int current, int total) {
                    // The bar's maximum is reset on each update to the total the library reports,
                    // so current is measured on the matching scale.
                    progressBar.setMax(total);
                    progressBar.setProgress(current);
                    // Percentage of bytes loaded, e.g. current=512, total=2048 gives "25.0%". The default
                    // locale decides the decimal separator.
                    if(tvCount!=null) tvCount.setText(String.format("%.1f%%", current * 100.0F / total));
                }
            });
        }
    }

    @Override
    public void setIsDenyNetwork(boolean isdenyNetwork) {
        // Before any load or getImageLoader call there is no library instance, so only the field
        // is updated and the flag is applied on first use.
        if(imageLoader!=null) {
            imageLoader.denyNetworkDownloads(isdenyNetwork);
        }
        isDenyNetwork = isdenyNetwork;
    }

    /**
     * 首次调用时初始化ImageLoader单例，每次返回前同步当前是否限制联网下载的设置
     * @param context
     * @return
     */
    public ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
            // Configures the singleton once with the application context: three download threads
            // at one below normal priority, and only one size of each image kept in the memory
            // cache.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .threadPoolSize(3)
                    .threadPriority(Thread.NORM_PRIORITY - 1)
                    .denyCacheImageMultipleSizesInMemory()
                    .build();
            imageLoader.init(config);
        }
        // Applied on every call, so the latest setIsDenyNetwork value is in force for each load.
        imageLoader.denyNetworkDownloads(isDenyNetwork);
        return imageLoader;
    }

    private DisplayImageOptions getOptions(int defaultLoadingBitmapId) {
        // Shows the placeholder while loading, for an empty URI and on failure. Clears the view
        // first so a recycled view does not show its old image, caches in memory and on disk, and
        // scales exactly to the target size. Decoding as RGB_565 needs 2 bytes per pixel, so a 200
        // x 200 image takes 80,000 bytes instead of 160,000 with ARGB_8888.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultLoadingBitmapId)
                .showImageForEmptyUri(defaultLoadingBitmapId)
                .showImageOnFail(defaultLoadingBitmapId)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(100))
                .build();
    }

    private DisplayImageOptions getOptions(int defaultLoadingBitmapId, int roundAngle) {
        // Same as the one-argument options, except that memory caching is off and
        // RoundedBitmapDisplayer draws corners of roundAngle pixels; with 0 the corners stay
        // square.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultLoadingBitmapId)
                .showImageForEmptyUri(defaultLoadingBitmapId)
                .showImageOnFail(defaultLoadingBitmapId)
                .resetViewBeforeLoading(true)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(roundAngle))
                .build();
    }

    private ImageLoadingListener getImageLoadingListener() {
        if (loadingListener == null) {
            loadingListener = new AnimateFirstDisplayListener();
        }
        return loadingListener;
    }

    @Override
    public ImageLoader getImageLoderInstance(Context context) {
        // Delegates to getImageLoader, so it also initializes the library and applies the network
        // flag.
        return getImageLoader(context);
    }

    @Override
    public void load(Context context, ImageView imageView, String uri, LOADER_TYPE interfaceType, DRWABLE loadingBitmap,
                     ROUNDANGLE roundAngle, ProgressBar progressBar) {
        // Passes null for tvCount, so viewpagerLoad updates only the progress bar.
        load(context,imageView,uri,interfaceType,loadingBitmap,roundAngle,progressBar,null);
    }

    /**
     * Fades an image in for 500 ms the first time its URI finishes loading in a list routine;
     * later completions of the same URI show without this animation. Nothing removes entries, so
     * the list grows with each distinct URI for the life of this loader.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            // A null bitmap is skipped, leaving the URI unrecorded so a later successful load can
            // still animate.
            if (loadedBitmap != null) {
                // The cast holds because both list routines pass an ImageView.
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
