/*
 * Binds sent red-packet records to list rows showing type text, packet count, amount, a date from
 * the creation time, and status text. Each bind attaches a RedPacketClickListener that carries the
 * row's record, and that listener reads this adapter's context to start the detail screen. Rows
 * are reused through a RedPacketOutHolder tag, and the setters swap the context, inflater or list
 * in place.
 */
package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.entity.RedPacket;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.List;

public class RedPacketOutAdapter extends BaseAdapter {
	/**
	 * Read by RedPacketClickListener at tap time to start the detail activity.
	 */
	Context context;
	LayoutInflater inflater;
	List<RedPacket.data> items;

	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * @param context
	 *            the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * @return the inflater
	 */
	public LayoutInflater getInflater() {
		return inflater;
	}

	/**
	 * @param inflater
	 *            the inflater to set
	 */
	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	/**
	 * @return the items
	 */
	public List<RedPacket.data> getItems() {
		return items;
	}

	/**
	 * @param items
	 *            the items to set
	 */
	public void setItems(List<RedPacket.data> items) {
		this.items = items;
	}

	public RedPacketOutAdapter(Context context, LayoutInflater inflater,
			List<RedPacket.data> items) {
		super();
		this.context = context;
		this.inflater = inflater;
		this.items = items;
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

	/**
	 * Skips null observers, since the base class's observable rejects null with an exception.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RedPacketOutHolder holder;
		// Only a row that is not recycled is inflated and has its five text views cached.
		if (convertView == null) {
			holder = new RedPacketOutHolder();

			convertView = inflater.inflate(
					R.layout.fragment_out_redpacket_listview_item_layout, null);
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
			holder = (RedPacketOutHolder) convertView.getTag();
		}
		RedPacket.data data = items.get(position);
		holder.category.setText(data.getType_text());
		// A num of 5 shows as 包5个.
		holder.number.setText("包" + data.getNum() + "个");
		holder.price.setText(data.getJine() + "元");
		holder.hour.setText(StringUtils.getDate(
				Long.parseLong(data.getCreate_time().toString()), 0));
		holder.result.setText(data.getStatus_text());
		// A new listener is attached on every bind. A recycled row is rebound to the record now at
		// this position, not the one it showed before.
		convertView.setOnClickListener(new RedPacketClickListener(this, data));
		return convertView;
	}

	class RedPacketOutHolder {
		TextView category;
		TextView number;
		TextView price;
		TextView hour;
		TextView result;
	}
}
