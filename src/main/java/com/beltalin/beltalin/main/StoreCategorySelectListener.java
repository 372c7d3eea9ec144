/*
 * When a category group is chosen, the listener stores its id as the activity's categoryId,
 * animates the panel view out, dismisses the dialog, and calls loadGoods(false) to reload goods
 * without appending.
 */
package com.beltalin.beltalin.main;

import android.app.Dialog;
import android.view.View;

import com.beltalin.beltalin.adapter.ExpandableCategoryAdapter;

/**
 * 分类选中监听：将选中分类ID写入 activity，收起面板并刷新商品列表。
 */
class StoreCategorySelectListener implements ExpandableCategoryAdapter.OnGroupSelectListener {

	final StoresActivity activity;
	final View view;
	final Dialog dialog;

	StoreCategorySelectListener(StoresActivity activity, View view, Dialog dialog) {
		this.activity = activity;
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onSelected(String categoryId) {
		// The id must be set before loadGoods runs, because StoreGoodsTask reads categoryId from
		// the activity when it makes its request.
		activity.categoryId = categoryId;
		activity.animation.animLeftToRight(view);
		dialog.dismiss();
		activity.loadGoods(false);
	}
}
