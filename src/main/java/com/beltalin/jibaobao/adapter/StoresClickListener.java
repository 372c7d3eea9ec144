/*
 * Handles a tap on a store row's main area. It opens food_main_business_activity with the store's
 * name, average rating, comment count, address, store id and category id as extras.
 */
package com.beltalin.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.beltalin.jibaobao.entity.StoresListEntity;
import com.beltalin.jibaobao.main.food_main_business_activity;

class StoresClickListener implements View.OnClickListener{
	final StoresListAdapter adapter;
	final StoresListEntity store;
	StoresClickListener(StoresListAdapter adapter,StoresListEntity store) {
		this.adapter=adapter;
		this.store=store;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("storesName", store.getStore_name());
		intent.putExtra("storesXj", store.getAvgxingji());
		intent.putExtra("storesCommentCount", store.getCommentCount());
		intent.putExtra("storesAddress", store.getAddress());
		intent.putExtra("storeId", store.getStore_id());
		intent.putExtra("cateId", store.getCate_id());
		// The context comes from the adapter's inflater, read at tap time.
		intent.setClass(adapter.inflater.getContext(),
				food_main_business_activity.class);
		adapter.inflater.getContext().startActivity(intent);
	}
}
