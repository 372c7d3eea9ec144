package com.beltalin.beltalin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.beltalin.beltalin.entity.DJKImagePlayEntity;
import com.beltalin.beltalin.main.DJKGoodsDetailActivity;
import com.beltalin.beltalin.main.GoodsListActivity;
import com.beltalin.beltalin.main.StoresActivity;
import com.beltalin.jibaobao.util.ImageSlidingPlay;

import java.util.List;

/**
 * 商城首页、积分页的轮播图：与 ImageSlidingPlay 相同，只是图片项是 DJKImagePlayEntity，点开的是 DJK 的页面。
 */
public class DJKImageSlidingPlay extends ImageSlidingPlay {

	public DJKImageSlidingPlay(List<DJKImagePlayEntity> items, ViewPager pager, Activity activity,
			LinearLayout dots) {
		super(items, pager, activity, dots);
	}

	@Override
	protected void open(Object item) {
		DJKImagePlayEntity entity = (DJKImagePlayEntity) item;
		openLink(context, entity.linkType, entity.goodsId, entity.storeId, entity.cateId);
	}

	/** 按链接类型打开 DJK 的同类页面：商品详情、店铺、商品列表；没有对应页面的类型不打开。 */
	public static void openLink(Context context, String linkType, String goodsId, String storeId, String cateId) {
		Intent intent = new Intent();
		if ("goods_detail".equals(linkType)) {
			intent.setClass(context, DJKGoodsDetailActivity.class).putExtra("goodsId", goodsId);
		} else if ("store_detail".equals(linkType)) {
			intent.setClass(context, StoresActivity.class).putExtra("storeId", storeId);
		} else if ("goods_list".equals(linkType)) {
			intent.setClass(context, GoodsListActivity.class).putExtra("cateId", cateId);
		} else {
			return;
		}
		context.startActivity(intent);
	}
}
