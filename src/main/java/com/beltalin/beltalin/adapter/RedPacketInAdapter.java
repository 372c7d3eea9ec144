/*
 * List adapter for received red packets; each row shows the sender's nickname, the amount with a
 * plus sign, the formatted creation time and the sender's portrait. Rows are recycled through a
 * holder kept in the view tag. The list, inflater and context can be replaced through setters, but
 * setList does not notify, so callers must call notifyDataSetChanged. The RedPacketIn object is
 * stored, but getView does not read it.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.entity.RedPacketIn;
import com.beltalin.jibaobao.entity.RedPacketIn.datas;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.scene.ILoader;

import java.util.List;

public class RedPacketInAdapter extends BaseAdapter {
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

	public List<datas> getList() {
		return list;
	}

	public void setList(List<datas> list) {
		this.list = list;
	}

	public RedPacketIn getData() {
		return data;
	}

	public void setData(RedPacketIn data) {
		this.data = data;
	}

	List<datas> list;

	RedPacketIn data;

	public RedPacketInAdapter(Context context, LayoutInflater inflater,
			RedPacketIn data, List<datas> list) {
		this.inflater = inflater;
		this.list = list;
		this.context = context;
		this.data = data;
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

		RedPacketInHolder holder = null;
		// Inflation and view lookups run only for a new row; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			holder = new RedPacketInHolder();
			convertView = inflater.inflate(
					R.layout.fragment_receiver_redpacket_listview_item_layout,
					null);
			// category是红包来源 price是领取红包金额
			holder.category = (TextView) convertView
					.findViewById(R.id.tv_redpacket_category);
			holder.price = (TextView) convertView
					.findViewById(R.id.tv_redpacket_price);
			holder.hour = (TextView) convertView
					.findViewById(R.id.tv_redpacket_hour);
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			convertView.setTag(holder);
		} else {
			holder = (RedPacketInHolder) convertView.getTag();
		}
		datas datas = list.get(position);
		// Fixed text wraps the values; for example, nickname A and jine 5 show "来自A" and "+5元".
		holder.category.setText("来自" + datas.getSend_nick_name());
		holder.price.setText("+" + datas.getJine() + "元");
		// The creation time string is parsed as a long before StringUtils.getDate formats it; a
		// non-numeric value throws NumberFormatException during binding.
		holder.hour.setText(StringUtils.getDate(Long.parseLong(datas.getCreate_time()), 0));
        // The portrait loads through the app-wide image displayer with the small list placeholder.
        // Because this runs on every bind, a recycled row gets its picture replaced.
        DJKApplication.getImageDisplayer().load(context, holder.pic, datas.getPortrait(), ILoader.LOADER_TYPE.LIST_GENERAL, ILoader.DRWABLE.SMALL_LOADING_GENERAL);
		
		return convertView;
	}

	class RedPacketInHolder {
		// 红包来源
		TextView category;
		// 红色包金额
		TextView price;
		// 发送时间
		TextView hour;
		
		//头像
		ImageView pic;
	}
}
