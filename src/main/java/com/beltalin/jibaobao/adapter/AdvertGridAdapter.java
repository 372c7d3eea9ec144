package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.GuangGaoEntity;

import java.util.List;

/**
 * 首页广告网格（图片）。
 */
public class AdvertGridAdapter extends BaseAdapter {
	List<GuangGaoEntity> adverts;
	Context context;

	public AdvertGridAdapter(List<GuangGaoEntity> adverts, Context context) {
		this.adverts = adverts;
		this.context = context;
	}

	@Override
	public int getCount() {
		return adverts.size();
	}

	@Override
	public Object getItem(int position) {
		return adverts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdvertGridHolder holder;
		if (convertView == null) {
			holder = new AdvertGridHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_advert_grid, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_row_advert_grid_image);
			convertView.setTag(holder);
		} else {
			holder = (AdvertGridHolder) convertView.getTag();
		}
		GuangGaoEntity item = adverts.get(position);
		AppGlobals.imageLoader.displayImage(item.getImg(), holder.image, AppGlobals.getDisplayOptions());
		return convertView;
	}

	class AdvertGridHolder {
		ImageView image;
	}
}
