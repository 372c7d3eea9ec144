/*
 * Shows up to six hot-search entries as single text rows, each with the entry's category name.
 * getCount caps the row count, while getItem and getView index the full list directly. Positions
 * therefore stay within the first six entries, and shorter lists show all of their entries.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltalin.beltalin.R;
import com.beltalin.beltalin.entity.HomePageEntity;

import java.util.List;

public class HotSearchAdapter extends BaseAdapter {
	
	Context context;
	List<HomePageEntity> items;
	
	public HotSearchAdapter(List<HomePageEntity> items, Context context) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// At most six rows; entries after the sixth are never shown.
		return Math.min(6, items.size());
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotSearchHolder holder;
		if(convertView == null){
			holder = new HotSearchHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hot_search_item_layout, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_hot_name);
			convertView.setTag(holder);
		}else{
			holder = (HotSearchHolder) convertView.getTag();
		}
		
		HomePageEntity item = items.get(position);
		// The text is set on every bind because a recycled row still holds its previous name.
		holder.nameText.setText(item.getCateName());
		
		return convertView;
	}
	
	class HotSearchHolder{
		TextView nameText;
	}
}
