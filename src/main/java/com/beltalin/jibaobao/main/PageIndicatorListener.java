/*
 * Updates the image pager's position label each time a page is selected; scroll callbacks are
 * ignored.
 */
package com.beltalin.jibaobao.main;

import android.support.v4.view.ViewPager;

import com.beltalin.jibaobao.AppResources;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {

	PageIndicatorListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	final ImagePagerActivity activity;

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// position is zero-based, so selecting the first of five images formats the label with 1
		// and 5.
		String text = activity.getString(AppResources.StringRes.viewpager_indicator, position + 1,
				activity.viewPager.getAdapter().getCount());
		activity.indicatorText.setText(text);
	}

}
