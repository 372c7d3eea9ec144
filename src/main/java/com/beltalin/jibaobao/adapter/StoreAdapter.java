/*
 * Maps each collected store onto CollectAdapter's id, name, info and image values.
 */
package com.beltalin.jibaobao.adapter;

import android.content.Context;

import com.beltalin.jibaobao.entity.MyCollectStorageEntity;

import java.util.List;

/**
 * 收藏的商家：名称、说明和图片。
 */
public class StoreAdapter extends CollectAdapter<MyCollectStorageEntity> {

	public StoreAdapter(Context context, List<MyCollectStorageEntity> items) {
		super(context, items);
	}

	@Override
	String id(MyCollectStorageEntity item) {
		return item.getStore_id();
	}

	@Override
	String name(MyCollectStorageEntity item) {
		return item.getStore_name();
	}

	@Override
	String info(MyCollectStorageEntity item) {
		// The info line is the collect count followed by "人收藏", so 15 gives "15人收藏".
		return item.getCollectCount() + "人收藏";
	}

	@Override
	String image(MyCollectStorageEntity item) {
		return item.getStore_logo();
	}
}
