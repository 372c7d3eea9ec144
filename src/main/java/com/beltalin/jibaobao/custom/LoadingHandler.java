/*
 * Runs the loading animation steps on the handler's thread as LoadingRunnable posts messages 1 to
 * 4.
 */
package com.beltalin.jibaobao.custom;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.beltalin.jibaobao.AppResources;

class LoadingHandler extends Handler {
	final LoadingImage loadingImage;

	LoadingHandler(LoadingImage loadingImage) {
		super();
		this.loadingImage = loadingImage;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Message 1 must arrive first: it sets loadingImage.animation, which messages 2 to 4 stop
		// before switching drawables.
		switch (msg.what) {
		case 1:
			// Each step swaps in the next drawable and starts it anew; the resource must be an
			// AnimationDrawable or the cast fails.
			loadingImage.setImageResource(AppResources.DrawableRes.anim_loading_process1);
			loadingImage.animation = (AnimationDrawable) loadingImage.getDrawable();
			loadingImage.animation.start();
			break;
		case 2:
			loadingImage.animation.stop();
			loadingImage.setImageResource(AppResources.DrawableRes.anim_loading_process2);
			loadingImage.animation = (AnimationDrawable) loadingImage.getDrawable();
			loadingImage.animation.start();
			break;
		case 3:
			loadingImage.animation.stop();
			loadingImage.setImageResource(AppResources.DrawableRes.anim_loading_process3);
			loadingImage.animation = (AnimationDrawable) loadingImage.getDrawable();
			loadingImage.animation.start();
			break;
		// The final step shows a static frame and hides the view.
		case 4:
			loadingImage.animation.stop();
			loadingImage.setImageResource(AppResources.DrawableRes.loading04);
			loadingImage.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
