/*
 * Opens VoucherDetailActivity for the first coupon in a store's list, using the context of the
 * StoresListAdapter's inflater field.
 */
package com.beltalin.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.beltalin.jibaobao.entity.StoresConpon;
import com.beltalin.jibaobao.entity.StoresListEntity;
import com.beltalin.jibaobao.main.VoucherDetailActivity;

/**
 * 点商家行里显示的第一张券，打开这张券的详情。
 */
class VoucherClickListener implements View.OnClickListener {
	final StoresListAdapter adapter;
	final StoresListEntity store;

	VoucherClickListener(StoresListAdapter adapter, StoresListEntity store) {
		this.adapter = adapter;
		this.store = store;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		// Only element 0 is used, so the store's list must hold at least one coupon when the click
		// happens.
		intent.putExtra("goodsId", store.getList().get(0).getGoods_id());
		intent.setClass(adapter.inflater.getContext(), VoucherDetailActivity.class);
		adapter.inflater.getContext().startActivity(intent);
	}
}
