/*
 * Lists the claim records of a red packet, one row per hongbao_detail_entity.details, with the
 * nick name, the amount in yuan and a claimed or unclaimed label. Rows are recycled through a
 * holder tag, so each bind rewrites all three texts.
 */
package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.entity.hongbao_detail_entity;

import java.util.List;

/**
 * 红包领取明细列表（领取人、金额、状态）。
 */
public class HongbaoDetailAdapter extends BaseAdapter {
	Context context;
	List<hongbao_detail_entity.details> details;

	public HongbaoDetailAdapter(Context context, List<hongbao_detail_entity.details> details) {
		this.context = context;
		this.details = details;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HongbaoDetailHolder holder;
		if (convertView == null) {
			holder = new HongbaoDetailHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_hongbao_detail, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_row_hongbao_detail_name);
			holder.jine = (TextView) convertView.findViewById(R.id.tv_row_hongbao_detail_jine);
			holder.status = (TextView) convertView.findViewById(R.id.tv_row_hongbao_detail_status);
			convertView.setTag(holder);
		} else {
			holder = (HongbaoDetailHolder) convertView.getTag();
		}
		hongbao_detail_entity.details item = details.get(position);
		holder.name.setText(item.getNick_name());
		// The amount gets a "元" suffix, so "5.20" shows as "5.20元".
		holder.jine.setText(item.getJine() + "元");
		// Only the exact status string "1" counts as claimed; any other value, including null,
		// shows "未领取". Calling equals on the constant keeps a null status from throwing.
		holder.status.setText("1".equals(item.getStatus()) ? "已领取" : "未领取");
		return convertView;
	}

	class HongbaoDetailHolder {
		TextView name;
		TextView jine;
		TextView status;
	}
}
