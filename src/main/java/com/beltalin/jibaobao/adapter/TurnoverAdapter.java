package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.entity.YYEDetailInfo;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.List;

/**
 * 营业额明细列表（金额、说明、时间）。
 */
public class TurnoverAdapter extends BaseAdapter {
	Context context;
	List<YYEDetailInfo> records;

	public TurnoverAdapter(Context context, List<YYEDetailInfo> records) {
		this.context = context;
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
		TurnoverHolder holder;
		if (convertView == null) {
			holder = new TurnoverHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_turnover, null);
			holder.descr = (TextView) convertView.findViewById(R.id.tv_row_turnover_descr);
			holder.jine = (TextView) convertView.findViewById(R.id.tv_row_turnover_jine);
			holder.time = (TextView) convertView.findViewById(R.id.tv_row_turnover_time);
			convertView.setTag(holder);
		} else {
			holder = (TurnoverHolder) convertView.getTag();
		}
		YYEDetailInfo item = records.get(position);
		holder.descr.setText(item.getDescr());
		holder.jine.setText("￥" + item.getJine());
		holder.time.setText(StringUtils.getDate(Long.parseLong(item.getCreate_time()), 1));
		return convertView;
	}

	class TurnoverHolder {
		TextView descr;
		TextView jine;
		TextView time;
	}
}
