/*
 * Reuses CouponDetailAdapter's one-image-per-row list for browsing a list of image URLs.
 */
package com.beltalin.jibaobao.adapter;

import android.content.Context;

import java.util.List;

/**
 * 图片浏览，每项一张图片。
 */
public class GalleryImageAdapter extends CouponDetailAdapter {

	public GalleryImageAdapter(Context context, List<String> images) {
		super(context, images);
	}
}
