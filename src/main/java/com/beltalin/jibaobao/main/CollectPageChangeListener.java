/*
 * Keeps the collect activity's tab radio group, currentTab field and edit/cancel views in step
 * with the ViewPager when the user swipes between pages. Page 0 is the coupon list and page 1 the
 * store list, and each page's own adapter edit state decides which of the edit and cancel views is
 * shown. CollectTabCheckListener handles the opposite direction, moving the pager when a radio
 * button is checked, so the two listeners update the same activity fields.
 */
package com.beltalin.jibaobao.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.beltalin.jibaobao.AppResources;

class CollectPageChangeListener implements ViewPager.OnPageChangeListener {
    final Mine_collect_activity activity;

    CollectPageChangeListener(Mine_collect_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        switch (index) {
            case 0:
                activity.tabGroup.check(AppResources.IdRes.rb_collect_quan);
                activity.currentTab = 0;
                // While the coupon list is in edit mode the cancel view is shown instead of the
                // edit view, so the buttons match the page just selected rather than the page
                // left.
                if (activity.couponAdapter.isEditing()) {
                    activity.editView.setVisibility(View.GONE);
                    activity.cancelView.setVisibility(View.VISIBLE);
                } else {
                    activity.editView.setVisibility(View.VISIBLE);
                    activity.cancelView.setVisibility(View.GONE);
                }
                break;
            case 1:
                activity.tabGroup.check(AppResources.IdRes.rb_collect_shop);
                activity.currentTab = 1;
                if (activity.storeAdapter.isEditing()) {
                    activity.editView.setVisibility(View.GONE);
                    activity.cancelView.setVisibility(View.VISIBLE);
                } else {
                    activity.editView.setVisibility(View.VISIBLE);
                    activity.cancelView.setVisibility(View.GONE);
                }
                // Page indexes other than 0 and 1 change nothing.
                break;
        }
    }

}
