/*
 * Connects universal-image-loader callbacks for one ImageDetailFragment to that fragment's
 * progressBar. The bar is shown when loading starts and hidden on success or failure, and a
 * failure also shows a short toast. The listener reads progressBar on every callback, so that
 * field must be set before any load begins.
 */
package com.beltalin.jibaobao.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 大图加载：加载中显示进度条，加载完成或失败后隐藏，失败时提示
 */
class ImageLoadListener extends SimpleImageLoadingListener {
    final ImageDetailFragment fragment;

    ImageLoadListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        fragment.progressBar.setVisibility(View.GONE);
        Toast.makeText(fragment.getActivity(), "图片无法显示", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
