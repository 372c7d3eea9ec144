/*
 * Opens the coupon detail screen for a tapped row. The coupon at the same index in the activity's
 * coupons list supplies the couponsId and orderId extras, and CouponDetailTask reads orderId back
 * from that intent.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beltalin.jibaobao.entity.ConponEntity;

/**
 * 点击某一张抵用券后进入该项的详情页
 */
class CouponItemClickListener implements AdapterView.OnItemClickListener {

    final Mine_quan_activity activity;

    CouponItemClickListener(Mine_quan_activity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        ConponEntity conponEntity = activity.coupons.get(index);
        Intent intent = new Intent();
        intent.putExtra("couponsId", conponEntity.getCoupon_id());
        intent.putExtra("orderId", conponEntity.getOrder_id());
        intent.setClass(activity, Mine_quan_details_activity.class);
        activity.startActivity(intent);
    }
}
