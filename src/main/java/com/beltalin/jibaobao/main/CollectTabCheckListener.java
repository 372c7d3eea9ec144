/*
 * Reacts to a tab radio button being checked in the collect activity: the checked tab's text turns
 * white and the other black, the ViewPager moves to the matching page and currentTab records it.
 * CollectPageChangeListener does the reverse, checking the radio button when the page changes.
 */
package com.beltalin.jibaobao.main;

import android.widget.RadioGroup;

import com.beltalin.jibaobao.AppResources;

class CollectTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final Mine_collect_activity activity;

    CollectTabCheckListener(Mine_collect_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the two tab ids leaves colours, page and currentTab unchanged.
        if (checkedId == AppResources.IdRes.rb_collect_quan) {
            activity.couponRadio.setTextColor(activity.getResources().getColor(
                    AppResources.ColorRes.white));
            activity.shopRadio.setTextColor(activity.getResources().getColor(
                    AppResources.ColorRes.balck));
            activity.viewPager.setCurrentItem(0);
            activity.currentTab = 0;

        } else if (checkedId == AppResources.IdRes.rb_collect_shop) {
            activity.couponRadio.setTextColor(activity.getResources().getColor(
                    AppResources.ColorRes.balck));
            activity.shopRadio.setTextColor(activity.getResources().getColor(
                    AppResources.ColorRes.white));
            activity.viewPager.setCurrentItem(1);
            activity.currentTab = 1;
        }


    }
}
