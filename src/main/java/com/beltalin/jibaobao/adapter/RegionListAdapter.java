/*
 * Single-choice list of region or business-area names; the selected row index is kept in
 * selectedPosition, which starts at -1 so nothing is highlighted. Clicking a row selects it,
 * redraws the whole list, and then tells the listener.
 */
package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltalin.jibaobao.R;

import java.util.List;

/**
 * 区域/商圈选择列表：选中行用 selectedDrawable 作背景，其他行用 normalDrawable；colors 为 [选中, 未选] 文字颜色。
 */
public class RegionListAdapter extends BaseAdapter {
	Context context;
	List<String> items;
	int selectedDrawable;
	int normalDrawable;
	int[] colors;
	/**
	 * getView applies this on every bind through TextView.setTextSize, which takes scaled pixels.
	 */
	float textSize;
	int selectedPosition = -1;
	OnItemClickListener listener;

	public RegionListAdapter(Context context, List<String> items, int selectedDrawable, int normalDrawable, int[] colors) {
		this.context = context;
		this.items = items;
		this.selectedDrawable = selectedDrawable;
		this.normalDrawable = normalDrawable;
		this.colors = colors;
	}

	public void setItems(List<String> items) {
		this.items = items;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/**
	 * Unlike selectItem, this does not redraw, so it can set the selection before the list is
	 * first shown.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public void selectItem(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.row_region, null);
		}
		// The row is not cached in a tag, so findViewById runs on every bind.
		textView = (TextView) convertView.findViewById(R.id.tv_row_region_name);
		textView.setText(items.get(position));
		textView.setTextSize(textSize);
		boolean selected = position == selectedPosition;
		textView.setBackgroundResource(selected ? selectedDrawable : normalDrawable);
		// colors is optional; when it is null, the layout's own text color stays. colors[0] is
		// used for the selected row and colors[1] for the others, so a non-null array needs at
		// least two entries.
		if (colors != null) {
			textView.setTextColor(selected ? colors[0] : colors[1]);
		}
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectItem(position);
				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});
		return convertView;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
