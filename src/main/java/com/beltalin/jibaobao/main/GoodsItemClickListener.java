/*
 * Opens the detail screen for the tapped goods row, passing that row's goods_id.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {

	GoodsItemClickListener(GoodsSearchActivity activity) {
		this.activity = activity;
	}

	final GoodsSearchActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity.getApplicationContext(), GoodsDetailActivity.class);
		// The tapped position indexes goodsList directly, so the list must stay in the same order
		// as the adapter rows; LoadGoodsTask keeps them aligned by passing goodsList to setData.
		intent.putExtra("goodsId", activity.goodsList.get(position).goods_id);
		activity.startActivity(intent);
	}

}
