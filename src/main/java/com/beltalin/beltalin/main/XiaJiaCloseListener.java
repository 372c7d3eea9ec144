/*
 * Finishes the XiaJia activity when the bound view is clicked, which closes that screen.
 */
package com.beltalin.beltalin.main;

import android.view.View;


class XiaJiaCloseListener implements View.OnClickListener {
    final XiaJia xiaJiaActivity;

    XiaJiaCloseListener(XiaJia activity) {
        xiaJiaActivity = activity;
    }

    @Override
    public void onClick(View view) {
        xiaJiaActivity.finish();
    }
}
