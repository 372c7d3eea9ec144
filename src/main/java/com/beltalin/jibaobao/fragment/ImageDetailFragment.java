/*
 * Shows one remote image. newInstance stores the URL in the arguments bundle under "url", and
 * onCreate reads it back from there, so it survives the fragment being re-created. onCreateView
 * inflates the layout, hands the image view to photoZoom and registers a PhotoTapListener bound to
 * this fragment. onActivityCreated then starts the ImageLoader request, whose progress goes to an
 * ImageLoadListener that also holds this fragment.
 */
package com.beltalin.jibaobao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltalin.jibaobao.AppResources.IdRes;
import com.beltalin.jibaobao.AppResources.LayoutRes;

public class ImageDetailFragment extends Fragment {
    private String imageUrl;
    private ImageView imageView;
    a.a.a.a.e photoZoom;
    ProgressBar progressBar;


    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the URL stays null and is still passed to ImageLoader.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(LayoutRes.fragment_image_detail, container, false);
        imageView = (ImageView) v.findViewById(IdRes.iv_image_detail);
        photoZoom=new a.a.a.a.e(imageView);
        photoZoom.setOnPhotoTapListener(new PhotoTapListener(this));
        progressBar = (ProgressBar)v.findViewById(IdRes.pb_image_detail_loading);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ImageLoader.getInstance().displayImage(imageUrl, imageView,new ImageLoadListener(this));
    }
}
