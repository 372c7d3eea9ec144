/*
 * Opens DJKGoodsDetailActivity for the tapped goods item and passes its id as the goodsId extra.
 */
package com.beltalin.beltalin.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beltalin.beltalin.entity.DJKGoods;

/**
 * 商品项点击：跳转商品详情页。
 */
class StoreGoodsItemClickListener implements AdapterView.OnItemClickListener {

	final StoresActivity activity;

	StoreGoodsItemClickListener(StoresActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, DJKGoodsDetailActivity.class);
		// The item comes from the clicked list's own adapter at the given position. The cast
		// requires every item there to be a DJKGoods; any other type throws ClassCastException.
		DJKGoods goods = (DJKGoods) parent.getAdapter().getItem(position);
		intent.putExtra("goodsId", goods.getGoods_id());
		activity.startActivity(intent);
	}
}
