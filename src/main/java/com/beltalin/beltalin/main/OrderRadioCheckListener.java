/*
 * Moves DJKOrderActivity's ViewPager to the page matching the checked tab button, mapping rb0–rb4
 * to pages 0–4.
 */
package com.beltalin.beltalin.main;

import android.widget.RadioGroup;

import com.beltalin.beltalin.R;

class OrderRadioCheckListener implements RadioGroup.OnCheckedChangeListener{
    private final DJKOrderActivity orderActivity;
    OrderRadioCheckListener(DJKOrderActivity orderActivity) {
        this.orderActivity = orderActivity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside rb0–rb4 leaves currentTab unchanged.
        switch (checkedId) {
            case R.id.rb0:
                orderActivity.currentTab = 0;
                break;
            case R.id.rb1:
                orderActivity.currentTab = 1;
                break;
            case R.id.rb2:
                orderActivity.currentTab = 2;
                break;
            case R.id.rb3:
                orderActivity.currentTab = 3;
                break;
            case R.id.rb4:
                orderActivity.currentTab = 4;
                break;

        }
        // Runs for every check change, including those caused by OrderPageChangeListener, so the
        // pager is always asked for currentTab.
        orderActivity.viewPager.setCurrentItem(orderActivity.currentTab);
    }
}
