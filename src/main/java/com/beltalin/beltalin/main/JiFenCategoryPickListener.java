/*
 * Handles a category pick in the JiFenActivity category dialog. It stores the chosen id on the
 * activity, animates the anchor view, closes the dialog and reloads the goods.
 */
package com.beltalin.beltalin.main;

import android.app.Dialog;
import android.view.View;

import com.beltalin.beltalin.adapter.CategoryAdapter;

class JiFenCategoryPickListener implements CategoryAdapter.OnCategorySelectedListener {
    final JiFenActivity jiFenActivity;
    final View anchorView;
    final Dialog dialog;

    JiFenCategoryPickListener(JiFenActivity activity, View view, Dialog dialog) {
        this.jiFenActivity = activity;
        this.anchorView = view;
        this.dialog = dialog;
    }

    @Override
    public void onCategorySelected(String str) {
        this.jiFenActivity.categoryId = str;
        this.jiFenActivity.animation.animLeftToRight(this.anchorView);
        this.dialog.dismiss();
        // loadGoodsPage gets false, the same value the pull-down refresh passes for a fresh load,
        // so the reload uses the new categoryId.
        this.jiFenActivity.loadGoodsPage(false);
    }
}
