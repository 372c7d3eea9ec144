/*
 * Keeps FavoriteStoreAdapter.selectedIds in step with a store row's checkbox, adding the store's
 * item id when checked and removing it when unchecked.
 */
package com.beltalin.beltalin.adapter;

import android.widget.CompoundButton;

import com.beltalin.beltalin.entity.ShouCang_store_entity;

class StoreCheckListener implements CompoundButton.OnCheckedChangeListener {
	final FavoriteStoreAdapter adapter;
	final ShouCang_store_entity.data entity;
	StoreCheckListener(FavoriteStoreAdapter shopAdapter, ShouCang_store_entity.data entity) {
		this.adapter = shopAdapter;
		this.entity = entity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {//设置选中
			// FavoriteStoreAdapter detaches this listener before it restores the checked state, so
			// only user taps reach this method.
			adapter.selectedIds.add(entity.getItem_id());
		}else {//设置未选中
			adapter.selectedIds.remove(entity.getItem_id());
		}
	}
}
