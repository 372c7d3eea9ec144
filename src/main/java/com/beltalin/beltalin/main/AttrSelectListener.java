/*
 * Applies a category chosen in the category tree. It stores the id as the activity's searchScope,
 * which GoodsSearchTask sends as cateId, then slides the left panel out, closes the category
 * dialog and calls refreshGoods(false).
 */
package com.beltalin.beltalin.main;

import android.app.Dialog;
import android.widget.LinearLayout;

import com.beltalin.beltalin.adapter.CategoryTreeAdapter;

class AttrSelectListener implements CategoryTreeAdapter.OnCategorySelectListener {

	AttrSelectListener(QYZYActivity activity, LinearLayout categoryLeftLayout, Dialog categoryDialog) {
		this.activity = activity;
		this.categoryLeftLayout = categoryLeftLayout;
		this.categoryDialog = categoryDialog;
	}

	final QYZYActivity activity;
	final LinearLayout categoryLeftLayout;
	final Dialog categoryDialog;

	@Override
	public void onSelected(String categoryId) {
		activity.searchScope = categoryId;
		activity.animation.animLeftToRight(categoryLeftLayout);
		categoryDialog.dismiss();
		activity.refreshGoods(false);
	}

}
