/*
 * Page-change listener for DJKSelfSaleActivity whose three callbacks are all empty. Registering it
 * has no effect on scrolling, selection or the activity's state.
 */
package com.beltalin.beltalin.main;

import android.support.v4.view.ViewPager;

class SelfSalePageChangeListener implements ViewPager.OnPageChangeListener {
    private final DJKSelfSaleActivity selfSaleActivity;
    SelfSalePageChangeListener(DJKSelfSaleActivity selfSaleActivity){
        this.selfSaleActivity = selfSaleActivity;
    }
    @Override
    public void onPageScrollStateChanged(int index){}

    @Override
    public void onPageScrolled(int index,float offset,int offsetPixels){

    }
    @Override
    public void onPageSelected(int postion)
    {}
}
