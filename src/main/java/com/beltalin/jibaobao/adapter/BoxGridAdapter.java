package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.entity.BoxEntity;

import java.util.List;

/**
 * “我的”页面功能格（图标、名称）。
 */
public class BoxGridAdapter extends BaseAdapter {
	LayoutInflater inflater;
	List<BoxEntity> boxes;

	public BoxGridAdapter(LayoutInflater inflater, List<BoxEntity> boxes) {
		this.inflater = inflater;
		this.boxes = boxes;
	}

	@Override
	public int getCount() {
		return boxes.size();
	}

	@Override
	public Object getItem(int position) {
		return boxes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BoxGridHolder holder;
		if (convertView == null) {
			holder = new BoxGridHolder();
			convertView = inflater.inflate(R.layout.row_box_grid, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_row_box_grid_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_row_box_grid_name);
			convertView.setTag(holder);
		} else {
			holder = (BoxGridHolder) convertView.getTag();
		}
		BoxEntity item = boxes.get(position);
		holder.name.setText(item.getName());
		holder.icon.setImageResource(item.getImage());
		return convertView;
	}

	class BoxGridHolder {
		ImageView icon;
		TextView name;
	}
}
