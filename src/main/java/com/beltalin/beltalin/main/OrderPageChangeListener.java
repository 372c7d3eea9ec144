/*
 * Keeps DJKOrderActivity's tab row in step with its ViewPager. Scrolling moves the indicator, and
 * selecting a page records currentTab and checks the matching radio button.
 * OrderRadioCheckListener handles the opposite direction, from radio button to page.
 */
package com.beltalin.beltalin.main;

import android.support.v4.view.ViewPager;

import com.beltalin.beltalin.R;

class OrderPageChangeListener implements ViewPager.OnPageChangeListener {
    private final DJKOrderActivity orderActivity;
    OrderPageChangeListener (DJKOrderActivity orderActivity){
        this.orderActivity = orderActivity;
    }
    @Override
    public void onPageScrollStateChanged(int index){

    }
    /**
     * index plus offset is the fractional page position. For example, index 1 with offset 0.5 is
     * halfway between pages 1 and 2; moveIndicator receives both parts.
     */
    @Override
    public void onPageScrolled(int index,float offset,int offsetPixels)
    {
        int leftMargin=(int)((index+offset)*orderActivity.indicatorLine.getWidth())-(orderActivity.
                viewPager.getWidth()-orderActivity.indicatorLine.getWidth())/2;
        orderActivity.moveIndicator(index, offset);
    }
    @Override
    public void onPageSelected(int postion)
    {
        // Checking a button triggers OrderRadioCheckListener, which maps the id back to this same
        // index and calls setCurrentItem for the page already shown. Positions outside 0–4 update
        // currentTab only.
        orderActivity.currentTab = postion;
        switch (postion) {
            case 0:
                orderActivity.tabGroup.check(R.id.rb0);
                break;
            case 1:
                orderActivity.tabGroup.check(R.id.rb1);
                break;
            case 2:
                orderActivity.tabGroup.check(R.id.rb2);
                break;
            case 3:
                orderActivity.tabGroup.check(R.id.rb3);
                break;
            case 4:
                orderActivity.tabGroup.check(R.id.rb4);
                break;

        }
    }
}
