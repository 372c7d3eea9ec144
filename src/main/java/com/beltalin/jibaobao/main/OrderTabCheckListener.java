/*
 * Switches the order page when a tab radio button is checked. rb0 to rb4 set currentPage to 0 to
 * 4, the edit buttons follow the new page's adapter, and the ViewPager moves to that page. An
 * unknown id leaves currentPage unchanged, so the previous page is used again.
 */
package com.beltalin.jibaobao.main;

import android.widget.RadioGroup;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.OrderListAdapter;

/**
 * RadioGroup标签切换监听
 */
class OrderTabCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {

    final OrderActivity activity;

    OrderTabCheckListener(OrderActivity act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(android.widget.RadioGroup group, int checkId) {
        if (checkId == AppResources.IdRes.rb0) {
            activity.currentPage = 0;
        } else if (checkId == AppResources.IdRes.rb1) {
            activity.currentPage = 1;
        } else if (checkId == AppResources.IdRes.rb2) {
            activity.currentPage = 2;
        } else if (checkId == AppResources.IdRes.rb3) {
            activity.currentPage = 3;
        } else if (checkId == AppResources.IdRes.rb4) {
            activity.currentPage = 4;
        }
        OrderListAdapter adapter = activity.fragments.get(activity.currentPage).getAdapter();
        activity.updateEditButtons(adapter.isEditing());
        // When the pager itself selected the page and then checked the button, this call sets the
        // same item a second time.
        activity.viewPager.setCurrentItem(activity.currentPage);
    }
}
