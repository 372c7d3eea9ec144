/*
 * Feeds food_entity entries into a grid of hot-search cells, each showing the entry's
 * getFood_tv_04 text. Cells come from the supplied inflater and are recycled through a
 * HotSearchHolder kept in the view tag.
 */
package com.beltalin.jibaobao.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.entity.food_entity;

import java.util.List;

public class HotSearchAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<food_entity> foods;

	public HotSearchAdapter(LayoutInflater inflater, List<food_entity> foods) {
		super();
		this.inflater = inflater;
		this.foods = foods;
	}

	/**
	 * Six cells at most: entries past the sixth are never shown.
	 */
	@Override
	public int getCount() {
		// With 10 foods this returns 6, and with 4 it returns 4.
		return Math.min(6, foods.size());
	}

	@Override
	public Object getItem(int position) {
		// Not capped at six: any index into the list is accepted.
		return foods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotSearchHolder holder;
		// Inflate a new cell only when no recycled one is passed in. Otherwise reuse the holder
		// from its tag.
		if (convertView == null) {
			holder = new HotSearchHolder();
			convertView = inflater.inflate(
					R.layout.search_gridview_item_layout, null);
			holder.label = (TextView) convertView
					.findViewById(R.id.tv_search_hot_search);
			convertView.setTag(holder);
		} else {
			holder = (HotSearchHolder) convertView.getTag();
		}
		food_entity food = foods.get(position);
		holder.label.setText(food.getFood_tv_04());
		return convertView;
	}

	class HotSearchHolder {
		TextView label;
	}
}
