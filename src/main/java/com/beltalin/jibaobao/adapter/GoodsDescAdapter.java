/*
 * Gives the same image list as CouponDetailAdapter, built from a LayoutInflater by taking the
 * inflater's context.
 */
package com.beltalin.jibaobao.adapter;

import android.view.LayoutInflater;

import java.util.List;

/**
 * 商品的图文详情，每行一张图片。
 */
public class GoodsDescAdapter extends CouponDetailAdapter {

	public GoodsDescAdapter(LayoutInflater inflater, List<String> images) {
		super(inflater.getContext(), images);
	}
}
