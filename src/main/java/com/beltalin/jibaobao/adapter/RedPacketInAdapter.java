/*
 * Binds received red-packet records to list rows. Each row shows the sender's nick name, the
 * amount with a plus sign, a date built from the creation time, and a portrait image. Rows are
 * reused through a RedPacketInHolder tag. The setters replace the inflater, context, list or image
 * loader in place, and the next getView call uses the new values. getCount and getView read the
 * datas list directly.
 */
package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.RedPacketIn;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.List;

public class RedPacketInAdapter extends BaseAdapter {

	LayoutInflater inflater;
	/**
	 * The list that getCount, getItem and getView index.
	 */
	List<RedPacketIn.datas> datas;
	private Context context;
	RedPacketIn redPacket;
	ImageLoader imageLoader;

	/**
	 * @return the imageLoader
	 */
	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	/**
	 * @param imageLoader
	 *            the imageLoader to set
	 */
	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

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
	 * @return the datas
	 */
	public List<RedPacketIn.datas> getDatas() {
		return datas;
	}

	/**
	 * @param datas
	 *            the datas to set
	 */
	public void setDatas(List<RedPacketIn.datas> datas) {
		this.datas = datas;
	}

	/**
	 * @return the redPacket
	 */
	public RedPacketIn getRedPacket() {
		return redPacket;
	}

	/**
	 * @param redPacket
	 *            the redPacket to set
	 */
	public void setRedPacket(RedPacketIn redPacket) {
		this.redPacket = redPacket;
	}

	public RedPacketInAdapter(Context context, LayoutInflater inflater,
			RedPacketIn redPacket, List<RedPacketIn.datas> datas) {
		super();
		this.inflater = inflater;
		this.datas = datas;
		this.context = context;
		this.redPacket = redPacket;
		// Starts with the shared AppGlobals loader; setImageLoader can replace it later.
		imageLoader=AppGlobals.imageLoader;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Null observers are skipped, because the base class's DataSetObservable throws
	 * IllegalArgumentException on null.
	 */
	@Override
	public void unregisterDataSetObserver(
			DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		RedPacketInHolder holder;
		// Inflate a row and look up its four children only when no recycled row is given.
		if (convertView == null) {
			holder = new RedPacketInHolder();

			convertView = inflater.inflate(
					R.layout.fragment_receiver_redpacket_listview_item_layout,
					null);
			holder.category = (TextView) convertView
					.findViewById(R.id.tv_redpacket_category);
			holder.price = (TextView) convertView
					.findViewById(R.id.tv_redpacket_price);
			holder.hour = (TextView) convertView
					.findViewById(R.id.tv_redpacket_hour);
			holder.pic = (ImageView) convertView
					.findViewById(R.id.iv_pic);
			convertView.setTag(holder);
		} else {
			holder = (RedPacketInHolder) convertView.getTag();
		}
		RedPacketIn.datas data = datas.get(position);
		// For example, sender "Li" shows as 来自Li, and amount 5 shows as +5元.
		holder.category.setText("来自" + data.getSend_nick_name());
		holder.price.setText("+" + data.getJine() + "元");
		// create_time must be a decimal long string: null or non-numeric text throws. The 0 is
		// passed through to StringUtils.getDate as is.
		holder.hour.setText(StringUtils.getDate(
				Long.parseLong(data.getCreate_time()), 0));
		// The portrait is loaded asynchronously, using options from AppGlobals.
		imageLoader.displayImage(data.getPortrait(), holder.pic, AppGlobals.getDisplayOptions());
		return convertView;
	}

	class RedPacketInHolder {
		TextView category;
		TextView price;
		TextView hour;
		ImageView pic;
	}
}
