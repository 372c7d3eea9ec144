/*
 * On click, closes the JiFenActivity dialog by handing both the anchor view and the dialog to the
 * activity's animation helper, instead of dismissing the dialog directly.
 */
package com.beltalin.beltalin.main;

import android.app.Dialog;
import android.view.View;

class JiFenDialogClickListener implements View.OnClickListener {
    final JiFenActivity jiFenActivity;
    final View anchorView;
    final Dialog dialog;

    JiFenDialogClickListener(JiFenActivity activity, View view, Dialog dialog) {
        this.jiFenActivity = activity;
        this.anchorView = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; only the anchor captured at construction is animated.
        this.jiFenActivity.animation.animLeftToRight(this.anchorView, this.dialog);
    }
}
