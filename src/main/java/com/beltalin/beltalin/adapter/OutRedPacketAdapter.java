/*
 * List adapter for sent red packets; each row shows type text, packet count, amount in yuan,
 * formatted creation time and status text. Rows are recycled through a holder kept in the view
 * tag. The list, inflater and context come from the constructor or setters, and setList does not
 * notify, so callers need notifyDataSetChanged afterwards. The RedPacket object is stored, but
 * getView reads only the list.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltalin.jibaobao.entity.RedPacket;
import com.beltalin.jibaobao.entity.RedPacket.data;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;

import java.util.List;

public class OutRedPacketAdapter extends BaseAdapter {
	private Context context;
	LayoutInflater inflater;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public RedPacket getRedPacket() {
		return redPacket;
	}

	public void setRedPacket(RedPacket redPacket) {
		this.redPacket = redPacket;
	}

	public List<data> getList() {
		return list;
	}

	public void setList(List<data> list) {
		this.list = list;
	}

	RedPacket redPacket;
	List<RedPacket.data> list;

	public OutRedPacketAdapter(Context context, LayoutInflater inflater,
			RedPacket redPacket, List<data> list) {
		this.context = context;
		this.redPacket = redPacket;
		this.inflater = inflater;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is skipped instead of being passed to BaseAdapter, whose observable
		// rejects null with an exception.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OutRedPacketHolder holder = null;
		// Inflation and view lookups run only for a new row; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			holder = new OutRedPacketHolder();
			convertView = inflater.inflate(
					R.layout.fragment_out_redpacket_listview_item_layout, null);
			// category是红包类型 price是红包金额
			holder.category = (TextView) convertView
					.findViewById(R.id.tv_redpacket_category);
			holder.number = (TextView) convertView
					.findViewById(R.id.tv_redpacket_number);
			holder.price = (TextView) convertView
					.findViewById(R.id.tv_redpacket_price);
			holder.hour = (TextView) convertView
					.findViewById(R.id.tv_redpacket_hour);
			holder.result = (TextView) convertView
					.findViewById(R.id.tv_redpacket_result);
			convertView.setTag(holder);
		} else {
			holder = (OutRedPacketHolder) convertView.getTag();
		}
		RedPacket.data data = list.get(position);
		holder.category.setText(data.getType_text());
		// Count and amount are wrapped in fixed text; for example, num 5 and jine 10 show "包5个"
		// and "10元".
		holder.number.setText("包" + data.getNum() + "个");
		holder.price.setText(data.getJine() + "元");
		
		// The creation time is turned into a string, parsed as a long and formatted by
		// StringUtils.getDate; a non-numeric value throws NumberFormatException during binding.
		holder.hour.setText(StringUtils.getDate(Long.parseLong(data.getCreate_time().toString()), 0));
		holder.result.setText(data.getStatus_text());
		return convertView;
	}

	class OutRedPacketHolder {
		// 红包类型
		TextView category;
		// 数量
		TextView number;
		// 红色包金额
		TextView price;
		// 发送时间
		TextView hour;
		// 领取情况
		TextView result;
	}
}
