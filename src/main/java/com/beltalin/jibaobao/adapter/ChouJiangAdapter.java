package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.entity.choujiang_query_entity;

import java.util.List;

/**
 * 抽奖记录列表（券名、状态、时间）。
 */
public class ChouJiangAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<choujiang_query_entity> records;

	public ChouJiangAdapter(Context context, LayoutInflater inflater, List<choujiang_query_entity> records) {
		this.context = context;
		this.inflater = inflater;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChouJiangHolder holder;
		if (convertView == null) {
			holder = new ChouJiangHolder();
			convertView = inflater.inflate(R.layout.row_choujiang, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_row_choujiang_name);
			holder.status = (TextView) convertView.findViewById(R.id.tv_row_choujiang_status);
			holder.time = (TextView) convertView.findViewById(R.id.tv_row_choujiang_time);
			convertView.setTag(holder);
		} else {
			holder = (ChouJiangHolder) convertView.getTag();
		}
		choujiang_query_entity item = records.get(position);
		holder.name.setText(item.getGoods_name());
		holder.status.setText(item.getStatus_text());
		holder.time.setText(item.getCreate_time());
		return convertView;
	}

	class ChouJiangHolder {
		TextView name;
		TextView status;
		TextView time;
	}
}
