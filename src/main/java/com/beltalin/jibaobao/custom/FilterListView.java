/*
 * Single-choice list on a white background that reports the tapped row's text to a listener. The
 * adapter is bound to the view's own items list. setItems clears and refills that same list before
 * notifying the adapter, so the rows shown and the click lookup always read the same data.
 */
package com.beltalin.jibaobao.custom;

import android.content.Context;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序、距离等单选列表（筛选标签的下拉面板）：点一行就把这一行的文字交给监听器。
 */
public class FilterListView extends ListView {

	public interface SortSelectListener {
		void onSelect(String item);
	}

	/**
	 * Never reassigned, because the adapter holds this exact list object; only clear and addAll
	 * change it.
	 */
	private final List<String> items = new ArrayList<String>();
	private final ArrayAdapter<String> adapter;
	private SortSelectListener listener;

	public FilterListView(Context context, List<String> items) {
		super(context);
		setBackgroundColor(Color.WHITE);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, this.items);
		setAdapter(adapter);
		setItems(items);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onSelect(FilterListView.this.items.get(position));
				}
			}
		});
	}

	public void setmOnSelectListener(SortSelectListener listener) {
		this.listener = listener;
	}

	public void setItems(List<String> items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		adapter.notifyDataSetChanged();
	}
}
