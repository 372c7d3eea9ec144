/*
 * Plain ViewPager subclass with only the two framework constructors, so it pages and handles touch
 * exactly like ViewPager.
 */
package com.beltalin.jibaobao.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 红包页里放“收到的”“发出的”两页的 ViewPager。
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
