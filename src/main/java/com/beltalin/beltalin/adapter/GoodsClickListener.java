/*
 * Opens the goods detail screen when a favorited goods row is tapped, but only while the adapter
 * is not in selection mode.
 */
package com.beltalin.beltalin.adapter;

import android.content.Intent;
import android.view.View;

import com.beltalin.beltalin.entity.ShouCang_shopping_entity;
import com.beltalin.beltalin.main.DJKGoodsDetailActivity;

class GoodsClickListener implements View.OnClickListener {
	final FavoriteGoodsAdapter adapter;
	final ShouCang_shopping_entity.data entity;
	GoodsClickListener(FavoriteGoodsAdapter adapter,ShouCang_shopping_entity.data entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		// In selection mode the tap is ignored here and only the checkbox changes the selection.
		if (!adapter.isSelectionMode()) {// 非选择状态下跳转到商品详情
			// 跳转到商品详情
			Intent intent = new Intent(adapter.context,
					DJKGoodsDetailActivity.class);
			// The detail screen receives goods_id under "goodsId", not the item_id used for
			// selection.
			intent.putExtra("goodsId", entity.getGoods_id());
			adapter.context.startActivity(intent);
		}
	}
}
