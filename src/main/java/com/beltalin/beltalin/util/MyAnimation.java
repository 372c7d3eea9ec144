package com.beltalin.beltalin.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 侧边分类面板的滑入滑出：从右向左滑入显示，从左向右滑出后隐藏（可同时关掉所在的对话框）。
 */
public class MyAnimation {

	private static final long DURATION = 300;

	public MyAnimation(Context context) {
	}

	public void animRightToLeft(View view) {
		view.setVisibility(View.VISIBLE);
		view.startAnimation(slide(1f, 0f));
	}

	public void animLeftToRight(View view) {
		animLeftToRight(view, null);
	}

	public void animLeftToRight(final View view, final Dialog dialog) {
		Animation animation = slide(0f, 1f);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation a) {
			}

			@Override
			public void onAnimationRepeat(Animation a) {
			}

			@Override
			public void onAnimationEnd(Animation a) {
				view.setVisibility(View.GONE);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		view.startAnimation(animation);
	}

	private Animation slide(float fromX, float toX) {
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(DURATION);
		return animation;
	}
}
