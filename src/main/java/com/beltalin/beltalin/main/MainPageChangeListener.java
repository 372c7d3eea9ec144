/*
 * Keeps the bottom radio tabs in step with the page swiped into view in the main ViewPager, then
 * loads that page's data. Only onPageSelected acts; both scroll callbacks are empty.
 */
package com.beltalin.beltalin.main;

import android.support.v4.view.ViewPager;

import com.beltalin.beltalin.R;
import com.beltalin.beltalin.cart.BasePage;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageSelected(int position) {
        // suppressCheck is true only while radioGroup.check runs here. It is reset right after,
        // which marks these checks as coming from a swipe rather than a tap.
        activity.suppressCheck = true;
        // Positions above 3 check no tab, but they still set currentPage and load
        // pages.get(position).
        switch (position) {
            case 0:
                activity.radioGroup.check(R.id.rb_home);
                break;
            case 1:
                activity.radioGroup.check(R.id.rb_category);
                break;
            case 2:
                activity.radioGroup.check(R.id.rb_shopping_cart);
                break;
            case 3:
                activity.radioGroup.check(R.id.rb_user_center);
                break;
        }
        activity.suppressCheck = false;
        activity.currentPage = position;
        BasePage page = activity.pages.get(position);
        // loadData runs on every selection, including a return to a page already shown.
        page.loadData();
    }

    @Override
    public void onPageScrolled(int position, float offset, int width) {}
}
