/*
 * Keeps the tab bar of the ShouYi detail screen matched to the page shown in its ViewPager. On
 * selection, the corresponding radio button is checked and drawn in white, and the other two
 * revert to the dark colour. Indices 0, 1 and 2 correspond to rb_all, rb_in and rb_out, and any
 * other index is treated as rb_all. The two scroll callbacks do nothing, since the tabs depend
 * only on which page is selected.
 */
package com.beltalin.beltalin.main;

import android.support.v4.view.ViewPager;

import com.beltalin.beltalin.R;

class ShouYiDetailPageListener implements ViewPager.OnPageChangeListener {
    final DJKMineAccountShouYiDetail activity;

    ShouYiDetailPageListener(DJKMineAccountShouYiDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int index) {
        // All three text colours are set in every case, so the visible state is correct whatever
        // tab was selected before. For example, going from page 1 to page 2 darkens inRadio and
        // whitens outRadio.
        switch (index) {
            case 0:
                activity.tabGroup.check(R.id.rb_all);
                activity.allRadio.setTextColor(activity.getResources().getColor(R.color.white));
                activity.inRadio.setTextColor(activity.getResources().getColor(R.color.balck));
                activity.outRadio.setTextColor(activity.getResources().getColor(R.color.balck));
                return;
            case 1:
                activity.tabGroup.check(R.id.rb_in);
                activity.allRadio.setTextColor(activity.getResources().getColor(R.color.balck));
                activity.inRadio.setTextColor(activity.getResources().getColor(R.color.white));
                activity.outRadio.setTextColor(activity.getResources().getColor(R.color.balck));
                return;
            case 2:
                activity.tabGroup.check(R.id.rb_out);
                activity.allRadio.setTextColor(activity.getResources().getColor(R.color.balck));
                activity.inRadio.setTextColor(activity.getResources().getColor(R.color.balck));
                activity.outRadio.setTextColor(activity.getResources().getColor(R.color.white));
                return;
            // An index outside the three tabs resets the bar to the rb_all state.
            default:
                activity.tabGroup.check(R.id.rb_all);
                activity.allRadio.setTextColor(activity.getResources().getColor(R.color.white));
                activity.inRadio.setTextColor(activity.getResources().getColor(R.color.balck));
                activity.outRadio.setTextColor(activity.getResources().getColor(R.color.balck));
                return;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
