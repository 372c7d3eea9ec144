/*
 * Shows a swipeable guide of three inflated layouts with a row of indicator dots, and hands over
 * to MainActivity once the user finishes on the last page. onCreate builds each page view and its
 * dot together, so pageViews and dotViews share indices. The adapter serves those cached views,
 * and the page-change callbacks move the dot highlight and decide when to leave.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltalin.beltalin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次启动软件的时候的引导界面
 */
public class ActivityNav extends Activity implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private LayoutInflater inflater;
	private NavPagerAdapter pagerAdapter;
	/**
	 * Page order. Index 2, the third layout, is the page whose tv_go view gets a click listener in
	 * instantiateItem.
	 */
	private int[] pageLayouts = { R.layout.nav_page01, R.layout.nav_page02,R.layout.nav_page03};
	private List<View> pageViews = new ArrayList<View>();
	private LinearLayout dotsLayout;
	private List<View> dotViews = new ArrayList<View>();
	private int selectedPage = 0;
	/**
	 * Index of the dot currently highlighted; onPageSelected resets this one before it highlights
	 * the new page.
	 */
	private int currentPage = 0;
	/**
	 * Set while the pager settles after a drag and cleared when a new drag starts; it is read when
	 * the pager goes idle.
	 */
	boolean isSettling = false; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nav);
		viewPager = (ViewPager) findViewById(R.id.viewpager_nav);
		dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
		inflater = getLayoutInflater();
		for (int i = 0; i < pageLayouts.length; i++) {
			View pageView = inflater.inflate(pageLayouts[i], null);
			pageViews.add(pageView);
			ImageView dot = new ImageView(this);
			// Dot size and margin are raw pixel values, not dp.
			LinearLayout.LayoutParams lpC = new LinearLayout.LayoutParams(10, 10);
			lpC.leftMargin = 20;
			dot.setImageResource(R.drawable.welcome_dot_nor);
			dotViews.add(dot);
			dotsLayout.addView(dotViews.get(i), lpC);
		}
		// Starts with the first dot highlighted to match currentPage = 0, which is the dot
		// onPageSelected will reset first.
		dotViews.get(0).setBackgroundResource(R.drawable.welcome_dot_focus);
		pagerAdapter = new NavPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	class NavPagerAdapter extends PagerAdapter {
		final ActivityNav activityNav = ActivityNav.this;
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are keyed by the view itself, because instantiateItem returns the same view it
			// added.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ViewPager viewpager = ((ViewPager) container);
			View nav3 = pageViews.get(position);
			// Views stay in pageViews after destroyItem removes them, so the same instance is
			// re-added when the page comes back into range.
			viewpager.addView(pageViews.get(position), 0);
			// Index 2 is the last of the three pages. Its tv_go view gets the click listener,
			// which is attached again each time the page is re-instantiated.
			if (position == 2) {
				TextView tvGO = (TextView) nav3.findViewById(R.id.tv_go);
				tvGO.setOnClickListener(new NavWrapperClickListener(this));
			}
			return pageViews.get(position);
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE: // 未滑动的时候
			// Leaves only when the pager comes to rest on the last page with no settle since the
			// last drag began. A swipe that lands on the last page settles and stays there; a
			// later drag on that page that ends without settling moves on to MainActivity.
			if(viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isSettling)  
                goToMainActivity();  
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			isSettling = false;  
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			isSettling = true;  
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Clears the old highlight before setting the new one; if position equals currentPage, the
		// same dot ends up focused.
		dotViews.get(currentPage).setBackgroundResource(R.drawable.welcome_dot_nor);
		dotViews.get(position).setBackgroundResource(R.drawable.welcome_dot_focus);
		currentPage = position;
		selectedPage = position;
	}


	final void goToMainActivity() {
		Intent i = new Intent(ActivityNav.this, MainActivity.class);
		startActivity(i);
		// finish removes the guide, so Back from MainActivity does not return here.
		finish();
	}


}
