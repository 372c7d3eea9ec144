package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.entity.CZDetailInfo;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.List;

/**
 * 充值明细列表（金额、说明、时间）；奖励收益、营业额明细用同样的行。
 */
public class ChongzhiDetailAdapter extends BaseAdapter {
	Context context;
	List<? extends CZDetailInfo> records;

	public ChongzhiDetailAdapter(Context context, List<? extends CZDetailInfo> records) {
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
		ChongzhiDetailHolder holder;
		if (convertView == null) {
			holder = new ChongzhiDetailHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_chongzhidetail, null);
			holder.descr = (TextView) convertView.findViewById(R.id.tv_row_chongzhidetail_descr);
			holder.jine = (TextView) convertView.findViewById(R.id.tv_row_chongzhidetail_jine);
			holder.time = (TextView) convertView.findViewById(R.id.tv_row_chongzhidetail_time);
			convertView.setTag(holder);
		} else {
			holder = (ChongzhiDetailHolder) convertView.getTag();
		}
		CZDetailInfo item = records.get(position);
		holder.descr.setText(item.getDescr());
		holder.jine.setText("￥" + item.getJine());
		holder.time.setText(StringUtils.getDate(Long.parseLong(item.getCreate_time()), 1));
		return convertView;
	}

	class ChongzhiDetailHolder {
		TextView descr;
		TextView jine;
		TextView time;
	}
}
