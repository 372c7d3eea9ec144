/*
 * Finishes the XiaoXi activity when the bound view is clicked, which closes that screen.
 */
package com.beltalin.beltalin.main;

import android.view.View;


class XiaoXiCloseListener implements View.OnClickListener {
    final XiaoXi xiaoXiActivity;

    XiaoXiCloseListener(XiaoXi activity) {
        xiaoXiActivity = activity;
    }

    @Override
    public void onClick(View view) {
        xiaoXiActivity.finish();
    }
}
