/*
 * Shows a vertical list of image URLs, one image per row, loaded through the shared AppGlobals
 * image loader. GalleryImageAdapter and GoodsDescAdapter subclass it unchanged, so any change to
 * this row layout or binding affects all three adapters.
 */
package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.database.AppGlobals;

import java.util.List;

/**
 * 一列图片，每行一张：券的图文详情；商品的图文详情和图片浏览用同样的行。
 */
public class CouponDetailAdapter extends BaseAdapter {
	Context context;
	List<String> images;

	public CouponDetailAdapter(Context context, List<String> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponDetailHolder holder;
		// The holder caches the ImageView once per inflated row, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			holder = new CouponDetailHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_coupon_detail, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_row_coupon_detail_image);
			convertView.setTag(holder);
		} else {
			holder = (CouponDetailHolder) convertView.getTag();
		}
		String item = images.get(position);
		// Every bind calls the loader with this position's URL, so a recycled row is pointed at
		// its new image rather than keeping the old one.
		AppGlobals.imageLoader.displayImage(item, holder.image, AppGlobals.getDisplayOptions());
		return convertView;
	}

	class CouponDetailHolder {
		ImageView image;
	}
}
