/*
 * Fills a grid with hot search words, one TextView per cell; the constructor takes the word list
 * first and the context second. Cells are recycled through a holder tag.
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
 * 热门搜索词网格。
 */
public class SearchHotAdapter extends BaseAdapter {
	List<String> words;
	Context context;

	public SearchHotAdapter(List<String> words, Context context) {
		this.words = words;
		this.context = context;
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Object getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHotHolder holder;
		if (convertView == null) {
			holder = new SearchHotHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_search_hot, null);
			holder.word = (TextView) convertView.findViewById(R.id.tv_row_search_hot_word);
			convertView.setTag(holder);
		} else {
			holder = (SearchHotHolder) convertView.getTag();
		}
		// The word at this position is shown as it is. The list is read through the field, so
		// changing its contents needs notifyDataSetChanged to redraw.
		String item = words.get(position);
		holder.word.setText(item);
		return convertView;
	}

	class SearchHotHolder {
		TextView word;
	}
}
