/*
 * Keeps the points detail tab bar in step with the ViewPager. When a page is selected, it checks
 * the matching radio button and then runs the activity's own click handler, so the tab styling
 * goes through the same code as a tap.
 */
package com.beltalin.jibaobao.main;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

/**
 * 翻页时选中对应的标签，标签颜色由页面的 onClick 设置
 */
class JifenPageChangeListener implements ViewPager.OnPageChangeListener {

	final Mine_Account_JifenDetail activity;

	JifenPageChangeListener(Mine_Account_JifenDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Page index maps to a tab: 0 is all, 1 is in, 2 is out. Any position outside 0 to 2 would
		// fall outside this array.
		RadioButton[] radios = {activity.allRadio, activity.inRadio, activity.outRadio};
		RadioButton radio = radios[position];
		activity.tabGroup.check(radio.getId());
		// Calling onClick directly reuses the activity's tab styling logic without a real click.
		activity.onClick(radio);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
