/*
 * Shows each food_entity's getFood_tv_04 text as a search-result list row. Rows are reused through
 * a SearchListHolder kept in the view tag. Unlike the hot-search grid, every entry is counted.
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

public class SearchListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<food_entity> foods;

	public SearchListAdapter(LayoutInflater inflater, List<food_entity> foods) {
		super();
		this.inflater = inflater;
		this.foods = foods;
	}

	@Override
	public int getCount() {
		// Every entry is shown, with no cap.
		return foods.size();
	}

	@Override
	public Object getItem(int position) {
		return foods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchListHolder holder;
		// A fresh row is inflated only when no recycled view is passed in.
		if (convertView == null) {
			holder = new SearchListHolder();
			convertView = inflater.inflate(R.layout.search_listview_item_layout,
					null);
			holder.label = (TextView) convertView.findViewById(R.id.tv_search_listview_item);
			convertView.setTag(holder);
		} else {
			holder = (SearchListHolder) convertView.getTag();
		}
		food_entity food = foods.get(position);
		holder.label.setText(food.getFood_tv_04());
		return convertView;
	}

	class SearchListHolder {
		TextView label;
	}
}
