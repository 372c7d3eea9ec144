/*
 * Drives a ViewPager banner from a shared list. play() installs an adapter that builds one
 * ImageView per position, rebuilds one dot per item, and starts a main-thread runnable that moves
 * one page forward every INTERVAL ms and re-posts itself. Every page change, automatic or by
 * swipe, recolours the dots. The list is read live, so its owner can refill it and call play()
 * again. closeSchedule() must be called to end the self-repeating loop.
 */
package com.beltalin.jibaobao.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltalin.jibaobao.entity.ImagePlayEntity;
import com.beltalin.jibaobao.main.ShoppingActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页轮播图：把图片放进 ViewPager，下面一排圆点标出当前页，每 3 秒自动翻到下一张；点一张图打开它的链接。
 * 列表可以在外面清空重填后再 play()。
 */
public class ImageSlidingPlay {

	private static final long INTERVAL = 3000;
	private final List<?> items;
	private final ViewPager pager;
	protected final Context context;
	private final LinearLayout dots;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The runnable re-posts itself after every run, so it keeps going until it is removed. With
	 * one item or none it just waits and does not change pages.
	 */
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			int count = items.size();
			if (count > 1) {
				// Wraps back to the first page: with 3 items, page 2 goes to (2+1)%3 = 0.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
			}
			handler.postDelayed(this, INTERVAL);
		}
	};

	public ImageSlidingPlay(List<?> items, ViewPager pager, Context context, LinearLayout dots) {
		this.items = items;
		this.pager = pager;
		this.context = context;
		this.dots = dots;
	}

	/** 一张图的地址 */
	protected String getImageUrl(Object item) {
		// The item is cast to ImagePlayEntity, so a list of another type throws ClassCastException
		// here unless a subclass overrides this method.
		return ((ImagePlayEntity) item).getImg();
	}

	/** 点了一张图：打开它链接的页面 */
	protected void open(Object item) {
		ShoppingActivity.openAdLink(context, (ImagePlayEntity) item);
	}

	public void play() {
		// Any pending step is removed first, so repeated play() calls never leave two loops moving
		// the pager.
		handler.removeCallbacks(next);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// If the image loader has not been initialised, the page stays blank and the
				// loader is not called.
				if (ImageLoader.getInstance().isInited()) {
					ImageLoader.getInstance().displayImage(getImageUrl(items.get(position)), imageView);
				}
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is captured for each page, and the item at that index is
						// read from the list at click time.
						open(items.get(position));
					}
				});
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
		if (dots != null) {
			dots.removeAllViews();
			// This is 8dp in pixels: density 2 gives 16px dots with an 8px margin on each side.
			int size = (int) (8 * context.getResources().getDisplayMetrics().density);
			for (int i = 0; i < items.size(); i++) {
				View dot = new View(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
				params.leftMargin = size / 2;
				params.rightMargin = size / 2;
				dots.addView(dot, params);
			}
		}
		// Marks the first dot by hand, because the new adapter starts on page 0 and onPageSelected
		// is not called for it.
		showDot(0);
		handler.postDelayed(next, INTERVAL);
	}

	private void showDot(int position) {
		if (dots == null) {
			return;
		}
		for (int i = 0; i < dots.getChildCount(); i++) {
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			shape.setColor(i == position ? Color.WHITE : Color.GRAY);
			dots.getChildAt(i).setBackgroundDrawable(shape);
		}
	}

	/** 停止自动翻页 */
	public void closeSchedule() {
		handler.removeCallbacks(next);
	}
}
