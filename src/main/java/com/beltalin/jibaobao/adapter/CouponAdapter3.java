/*
 * Lists the user's coupons, one row per ConponEntity, showing the goods name, the code and the end
 * time. The list is held by reference, so changes the caller makes to it appear after
 * notifyDataSetChanged.
 */
package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.entity.ConponEntity;

import java.util.List;

/**
 * 我的券列表（券名、券码、有效期）。
 */
public class CouponAdapter3 extends BaseAdapter {
	Context context;
	List<ConponEntity> coupons;

	public CouponAdapter3(Context context, List<ConponEntity> coupons) {
		this.context = context;
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Coupon3Holder holder;
		// A new row is inflated once, and its three TextViews are looked up and stored as the
		// view's tag. Recycled rows reuse that holder, so every field must be set again below.
		if (convertView == null) {
			holder = new Coupon3Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_coupon3, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_row_coupon3_name);
			holder.code = (TextView) convertView.findViewById(R.id.tv_row_coupon3_code);
			holder.time = (TextView) convertView.findViewById(R.id.tv_row_coupon3_time);
			convertView.setTag(holder);
		} else {
			holder = (Coupon3Holder) convertView.getTag();
		}
		ConponEntity item = coupons.get(position);
		holder.name.setText(item.getGoods_name());
		// Labels are prefixed in Chinese; a code "A1" shows as "券码:A1".
		holder.code.setText("券码:" + item.getCode());
		holder.time.setText("有效期至:" + item.getEnd_time());
		return convertView;
	}

	class Coupon3Holder {
		TextView name;
		TextView code;
		TextView time;
	}
}
