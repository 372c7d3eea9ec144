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
        switch (checkedId) {
            case R.id.rb0:
                orderActivity.currentIndex = 0;
                break;
            case R.id.rb1:
                orderActivity.currentIndex = 1;
                break;
            case R.id.rb2:
                orderActivity.currentIndex = 2;
                break;
            case R.id.rb3:
                orderActivity.currentIndex = 3;
                break;
            case R.id.rb4:
                orderActivity.currentIndex = 4;
                break;

        }
        orderActivity.viewPager.setCurrentItem(orderActivity.currentIndex);
    }
}
