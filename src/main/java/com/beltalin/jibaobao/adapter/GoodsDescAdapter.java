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
 * 商品的图文详情，每行一张图片。
 */
public class GoodsDescAdapter extends BaseAdapter {
	LayoutInflater inflater;
	List<String> images;

	public GoodsDescAdapter(LayoutInflater inflater, List<String> images) {
		this.inflater = inflater;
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
		GoodsDescHolder holder;
		if (convertView == null) {
			holder = new GoodsDescHolder();
			convertView = inflater.inflate(R.layout.row_goods_desc, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_row_goods_desc_image);
			convertView.setTag(holder);
		} else {
			holder = (GoodsDescHolder) convertView.getTag();
		}
		String item = images.get(position);
		AppGlobals.imageLoader.displayImage(item, holder.image, AppGlobals.getDisplayOptions());
		return convertView;
	}

	class GoodsDescHolder {
		ImageView image;
	}
}
