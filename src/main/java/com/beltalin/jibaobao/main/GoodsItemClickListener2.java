/*
 * Item click on the shop home goods list that opens GoodsDetailActivity for the tapped item.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 商城首页商品列表点击：打开商品详情
 */
class GoodsItemClickListener2 implements AdapterView.OnItemClickListener {

	GoodsItemClickListener2(ShoppingActivity activity) {
		this.activity = activity;
	}

	final ShoppingActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity.getApplicationContext(), GoodsDetailActivity.class);
		// position indexes activity.goods directly, so the list must have no header rows that
		// would shift positions.
		intent.putExtra("goodsId", activity.goods.get(position).goods_id);
		activity.startActivity(intent);
	}

}
