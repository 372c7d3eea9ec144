/*
 * Shows the activity's searchIcon while the watched view has focus. When focus leaves, the icon is
 * set to GONE, so it also gives up its layout space.
 */
package com.beltalin.beltalin.main;

import android.view.View;

class JiFenFocusListener implements View.OnFocusChangeListener {
    final JiFenActivity jiFenActivity;

    JiFenFocusListener(JiFenActivity jiFenActivity) {
        this.jiFenActivity = jiFenActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.jiFenActivity.searchIcon.setVisibility(View.VISIBLE);
        } else {
            this.jiFenActivity.searchIcon.setVisibility(View.GONE);
        }
    }
}
