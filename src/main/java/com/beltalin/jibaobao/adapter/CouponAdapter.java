/*
 * Maps each collected coupon entity onto the four values CollectAdapter asks for: the goods id,
 * the goods name, a price line and the default image URL.
 */
package com.beltalin.jibaobao.adapter;

import android.content.Context;

import com.beltalin.jibaobao.entity.MyCollectionConponEntity;

import java.util.List;

/**
 * 收藏的代金券：名称、说明和图片。
 */
public class CouponAdapter extends CollectAdapter<MyCollectionConponEntity> {

	public CouponAdapter(Context context, List<MyCollectionConponEntity> items) {
		super(context, items);
	}

	@Override
	String id(MyCollectionConponEntity item) {
		return item.getGoods_id();
	}

	@Override
	String name(MyCollectionConponEntity item) {
		return item.getGoods_name();
	}

	@Override
	String info(MyCollectionConponEntity item) {
		// The price is shown after a yuan sign, so a price of "9.9" reads "￥9.9".
		return "￥" + item.getPrice();
	}

	@Override
	String image(MyCollectionConponEntity item) {
		return item.getDefault_image();
	}
}
