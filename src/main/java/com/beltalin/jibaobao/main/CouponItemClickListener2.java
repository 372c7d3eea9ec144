/*
 * Opens VoucherDetailActivity for the tapped coupon, passing the coupon's goods_id as the
 * "goodsId" extra.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beltalin.jibaobao.entity.CouponDetail;

/**
 * 优惠券列表项点击：跳转到优惠券详情。
 */
class CouponItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {

	private final food_main_business_activity host;

	CouponItemClickListener2(food_main_business_activity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The item comes from the list's adapter, not a host list, so the cast holds only while
		// that adapter yields CouponDetail objects.
		CouponDetail coupon = (CouponDetail) parent.getAdapter().getItem(pos);
		Intent intent = new Intent();
		intent.putExtra("goodsId", coupon.goods_id);
		intent.setClass(host, VoucherDetailActivity.class);
		host.startActivity(intent);
	}
}
