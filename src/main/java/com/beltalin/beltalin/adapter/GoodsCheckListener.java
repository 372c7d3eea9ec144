/*
 * Keeps FavoriteGoodsAdapter.selectedIds in step with a goods row's checkbox. A check adds the
 * item id and an uncheck removes it. getView binds this listener for the entity shown in that row.
 */
package com.beltalin.beltalin.adapter;

import android.widget.CompoundButton;

import com.beltalin.beltalin.entity.ShouCang_shopping_entity;

class GoodsCheckListener implements CompoundButton.OnCheckedChangeListener {
	final FavoriteGoodsAdapter adapter;
	final ShouCang_shopping_entity.data entity;
	GoodsCheckListener(FavoriteGoodsAdapter shopAdapter, ShouCang_shopping_entity.data entity) {
		this.adapter = shopAdapter;
		this.entity = entity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {//设置选中
			// This adds without a contains check. Removal deletes only the first matching id.
			adapter.selectedIds.add(entity.getItem_id());
		}else {//设置未选中
			adapter.selectedIds.remove(entity.getItem_id());
		}
	}
}
