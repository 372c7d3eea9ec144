/*
 * "Enter" button on the last guide page. It opens the main screen and closes the guide activity
 * held by the pager adapter.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.view.View;

/**
 * 用户手册最后一页“进入”按钮：打开主界面并关闭手册
 */
class EnterButtonClickListener implements View.OnClickListener {

    final Activity_Navigation.MyPagerAdapter adapter;

    EnterButtonClickListener(Activity_Navigation.MyPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The activity comes from the adapter's activity field, not from the clicked view.
        Intent intent = new Intent(adapter.activity, Activity_Main.class);
        adapter.activity.startActivity(intent);
        adapter.activity.finish();
    }
}
