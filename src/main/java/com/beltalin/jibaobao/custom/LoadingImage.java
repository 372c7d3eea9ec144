/*
 * An image view that plays a timed loading animation as soon as it is created, driven by a
 * background thread that posts steps to its handler.
 */
package com.beltalin.jibaobao.custom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.beltalin.jibaobao.AppResources;

public class LoadingImage extends ImageView {
    /**
     * Created during construction, so the handler is bound to the constructing thread's Looper.
     */
    Handler handler = new LoadingHandler(this);
    AnimationDrawable animation;
	public LoadingImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public LoadingImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadingImage(Context context) {
		super(context);
		init();
	}
	private void init() {
		startAnimation();
	}
	
	/**
	 * Each call starts a new thread; reset only hides the view and does not stop a running
	 * sequence.
	 */
	public void startAnimation() {
		this.setVisibility(View.VISIBLE);
		new Thread(new LoadingRunnable(this)).start();
	}
	
	public void reset() {
		this.setImageResource(AppResources.DrawableRes.anim_loading_process1);
		this.setVisibility(View.GONE);
	}
}
