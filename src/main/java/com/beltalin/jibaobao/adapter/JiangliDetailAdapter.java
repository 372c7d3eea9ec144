package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.entity.JiangLiDetailInfo;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.List;

/**
 * 奖励收益明细列表（金额、说明、时间）。
 */
public class JiangliDetailAdapter extends BaseAdapter {
	Context context;
	List<JiangLiDetailInfo> records;

	public JiangliDetailAdapter(Context context, List<JiangLiDetailInfo> records) {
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
		JiangliDetailHolder holder;
		if (convertView == null) {
			holder = new JiangliDetailHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_jianglidetail, null);
			holder.descr = (TextView) convertView.findViewById(R.id.tv_row_jianglidetail_descr);
			holder.jine = (TextView) convertView.findViewById(R.id.tv_row_jianglidetail_jine);
			holder.time = (TextView) convertView.findViewById(R.id.tv_row_jianglidetail_time);
			convertView.setTag(holder);
		} else {
			holder = (JiangliDetailHolder) convertView.getTag();
		}
		JiangLiDetailInfo item = records.get(position);
		holder.descr.setText(item.getDescr());
		holder.jine.setText("￥" + item.getJine());
		holder.time.setText(StringUtils.getDate(Long.parseLong(item.getCreate_time()), 1));
		return convertView;
	}

	class JiangliDetailHolder {
		TextView descr;
		TextView jine;
		TextView time;
	}
}
