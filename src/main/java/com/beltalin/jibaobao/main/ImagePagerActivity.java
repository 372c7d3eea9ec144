/*
 * Pages through the image URLs passed in the "image_urls" extra, with one ImageDetailFragment per
 * page, starting at "image_index". The indicator text comes from a formatted string resource and
 * is kept current by PageIndicatorListener. The page shown is saved under STATE_POSITION, so a
 * recreated activity reopens on the same image.
 */
package com.beltalin.jibaobao.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.fragment.ImageDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends FragmentActivity{
	ViewPager viewPager;
	TextView indicatorText;
	private static final String STATE_POSITION_KEY = "STATE_POSITION";

	private int currentPosition;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(AppResources.LayoutRes.pager_image_detail);
		currentPosition = this.getIntent().getIntExtra("image_index", 0);
		ArrayList<String> imageUrls = this.getIntent().getStringArrayListExtra("image_urls");
		viewPager = (ViewPager) this.findViewById(AppResources.IdRes.pager_image);
		ImagePagerAdapter adapter = new ImagePagerAdapter(this.getSupportFragmentManager(), imageUrls);
		viewPager.setAdapter(adapter);
		indicatorText = (TextView) this.findViewById(AppResources.IdRes.indicator);
		// The indicator starts with the arguments 1 and the page count, for example 1 and 5 for
		// five URLs.
		CharSequence text = getString(AppResources.StringRes.viewpager_indicator, 1, viewPager.getAdapter().getCount());
		indicatorText.setText(text);
		// 更新下标
		viewPager.setOnPageChangeListener(new PageIndicatorListener(this));
		// A restored position takes precedence over the intent's image_index.
		if (savedInstanceState != null) {
			currentPosition=savedInstanceState.getInt(STATE_POSITION_KEY);
		}
		viewPager.setCurrentItem(currentPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_POSITION_KEY, viewPager.getCurrentItem());
	}
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		public List<String> imageUrls;
		public ImagePagerAdapter(FragmentManager fm, List<String> list) {
			super(fm);
			this.imageUrls = list;
		}
		@Override
		public int getCount() {
			// A missing extra gives a null list, so the pager shows zero pages instead of failing.
			return this.imageUrls == null ? 0 : this.imageUrls.size();
		}

		@Override
		public Fragment getItem(int position) {
			String imageUrl = imageUrls.get(position);
			return ImageDetailFragment.newInstance(imageUrl);
		}
	}
}
