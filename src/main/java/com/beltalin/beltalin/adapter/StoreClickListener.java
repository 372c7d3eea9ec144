/*
 * Opens the store page when a favorited store row is tapped, but only while the adapter is not in
 * selection mode.
 */
package com.beltalin.beltalin.adapter;

import android.content.Intent;
import android.view.View;

import com.beltalin.beltalin.entity.ShouCang_store_entity;
import com.beltalin.beltalin.main.StoresActivity;

class StoreClickListener implements View.OnClickListener {
	final FavoriteStoreAdapter adapter;
	final ShouCang_store_entity.data entity;
	StoreClickListener(FavoriteStoreAdapter adapter,ShouCang_store_entity.data entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		if (!adapter.isSelectionMode()) {// 非选择状态下跳转
			// 跳转到商铺详情
			Intent intent = new Intent(adapter.context, StoresActivity.class);
			// The store page receives the entity's item_id under "storeId"; this is the same id
			// used for selection.
			intent.putExtra("storeId", entity.getItem_id());
			adapter.context.startActivity(intent);
		}
	}
}
