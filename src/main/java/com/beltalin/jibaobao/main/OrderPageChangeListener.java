/*
 * Keeps the order tabs in step with the ViewPager. Scrolling moves the tab indicator. Selecting a
 * page stores it as currentPage, checks the matching radio button and sets the edit buttons from
 * that page fragment's adapter. Pages 0 to 4 map to rb0 to rb4; any other position checks no
 * button but is still used to index fragments.
 */
package com.beltalin.jibaobao.main;

import android.support.v4.view.ViewPager;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.OrderListAdapter;

/**
 * ViewPager页面切换监听
 */
class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

    final OrderActivity activity;

    OrderPageChangeListener(OrderActivity act) {
        activity = act;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int moveLength = (int) ((position + positionOffset) * activity.firstRadio.getWidth()) - (activity.viewPager.getWidth() - activity.firstRadio.getWidth()) / 2;
        // position plus positionOffset is the fractional page; for example, position 1 with offset
        // 0.5 is halfway between pages 1 and 2.
        activity.moveIndicator(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        switch (position) {
            case (0):
                activity.radioGroup.check(AppResources.IdRes.rb0);
                break;
            case (1):
                activity.radioGroup.check(AppResources.IdRes.rb1);
                break;
            case (2):
                activity.radioGroup.check(AppResources.IdRes.rb2);
                break;
            case (3):
                activity.radioGroup.check(AppResources.IdRes.rb3);
                break;
            case (4):
                activity.radioGroup.check(AppResources.IdRes.rb4);
                break;
        }
        OrderListAdapter adapter = activity.fragments.get(activity.currentPage).getAdapter();
        activity.updateEditButtons(adapter.isEditing());
    }
}
