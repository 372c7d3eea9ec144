/*
 * Page change listener for the user manual pager. It reacts to no page event, because the manual
 * pages have no indicator to update. All three callbacks are empty implementations that the
 * interface requires.
 */
package com.beltalin.jibaobao.main;

import android.support.v4.view.ViewPager;

/**
 * 用户手册翻页监听。手册页面没有指示点，翻页时无需更新界面。
 */
class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {

    final Activity_Navigation activity;

    NavigationPageChangeListener(Activity_Navigation activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
