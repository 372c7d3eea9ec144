/*
 * Moves the bound bar down by exactly the amount scrolled past a threshold, so it stays pinned to
 * the top of the viewport. bindViews must be called first, since nothing moves while flowLayout is
 * null.
 */
package com.beltalin.jibaobao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * 商品、券详情页的 ScrollView：顶部大图滚出屏幕后，价格购买栏（flowLayout）停在顶端不再上移。
 */
public class MyScrollView extends ScrollView {

	private View topView;
	private RelativeLayout flowLayout;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** topView：顶部图片；flowLayout：要停在顶端的栏 */
	public void bindViews(View topView, RelativeLayout flowLayout) {
		this.topView = topView;
		this.flowLayout = flowLayout;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (flowLayout != null) {
			// The threshold is the image's bottom edge, or the bar's own top edge when there is no
			// image. For example, with the threshold at 600 and a scroll of 700, the bar is
			// translated by 100 and so stays at the top. Scrolls under 600 give 0.
			int stickAt = topView != null ? topView.getBottom() : flowLayout.getTop();
			flowLayout.setTranslationY(Math.max(0, t - stickAt));
		}
	}
}
