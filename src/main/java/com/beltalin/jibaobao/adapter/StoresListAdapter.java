/*
 * Binds store records to list rows. Each row shows a coupon flag, name, a bucketed distance label,
 * rating and comment count, address, logo, and a voucher strip for the store's first listed
 * coupon. Child views are cached in a StoresListHolder tag on first inflation. Every bind sets
 * fresh click listeners: StoresClickListener on the main area and VoucherClickListener on the
 * voucher strip, both holding this adapter and the store. The inflater also supplies the context
 * those listeners start activities from.
 */
package com.beltalin.jibaobao.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.StoresConpon;
import com.beltalin.jibaobao.entity.StoresListEntity;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.List;

public class StoresListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<StoresListEntity> stores;
	ImageLoader imageLoader;

	public List<StoresListEntity> getStores() {
		return stores;
	}

	/**
	 * Replaces the list getView reads. A list view shows the change only after
	 * notifyDataSetChanged.
	 */
	public void setStores(List<StoresListEntity> stores) {
		this.stores = stores;
	}

	public StoresListAdapter(LayoutInflater inflater,
			List<StoresListEntity> stores) {
		super();
		this.inflater = inflater;
		this.stores = stores;
		// The loader is read from AppGlobals once, at construction.
		imageLoader = AppGlobals.imageLoader;
	}

	@Override
	public int getCount() {
		return stores.size();
	}

	@Override
	public Object getItem(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoresListHolder holder;
		// Inflate a row and cache all fifteen child views only when no recycled row is given.
		if (convertView == null) {
			holder = new StoresListHolder();
			convertView = inflater.inflate(R.layout.food_main_item, null);
			holder.mainLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout_main_food);
			holder.voucherLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout_voucher_item);
			holder.logo = (ImageView) convertView
					.findViewById(R.id.iv_cate_stores_icon);
			holder.storeName = (TextView) convertView
					.findViewById(R.id.tv_cate_storage_name);
			holder.distance = (TextView) convertView
					.findViewById(R.id.iv_cate_stores_distance);
			holder.rating = (RatingBar) convertView
					.findViewById(R.id.rb_cate_stores_rating_bar);
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.tv_cate_stores_comment_count);
			holder.address = (TextView) convertView
					.findViewById(R.id.tv_cate_stores_address);
			holder.avgScore = (TextView) convertView
					.findViewById(R.id.tv_stores_avg_xingji);
			holder.prices = (TextView) convertView
					.findViewById(R.id.tv_cate_conpon_prices);
			holder.marketPrice = (TextView) convertView
					.findViewById(R.id.tv_cate_conpon_market_price);
			holder.couponName = (TextView) convertView
					.findViewById(R.id.tv_cate_conpon_name);
			holder.lotteryCount = (TextView) convertView
					.findViewById(R.id.tv_cate_conpon_countcj);
			holder.sales = (TextView) convertView
					.findViewById(R.id.tv_cate_conpon_sales);
			holder.couponFlag = (ImageView) convertView
					.findViewById(R.id.iv_is_quan);
			convertView.setTag(holder);
		} else {
			holder = (StoresListHolder) convertView.getTag();
		}

		StoresListEntity store = stores.get(position);

		// couponCounts is parsed as an int: "0" hides the flag and any other integer shows it.
		// Null or non-numeric text throws.
		if (Integer.parseInt(store.getCouponCounts()) != 0) {
			holder.couponFlag.setVisibility(View.VISIBLE);
		} else {
			holder.couponFlag.setVisibility(View.GONE);
		}

		holder.storeName.setText(store.getStore_name());
		// The distance is parsed as a double and mapped to a label. For example, 300 gives <500m,
		// 750 gives <1km, 4000 gives <5km, and 10000 or more gives >10km. Because the >= 10000
		// test comes first, the last else-if is reached only for values from just above 5000 up to
		// 10000.
		if (StringUtils.isNotEmpty(store.getDistance())) {
			if (Double.parseDouble(store.getDistance()) >= 10000) {
				holder.distance.setText(">10km");
			} else {
				if (Double.parseDouble(store.getDistance()) <= 500) {
					holder.distance.setText("<500m");
				} else if (Double.parseDouble(store.getDistance()) <= 1000) {
					holder.distance.setText("<1km");
				} else if (Double.parseDouble(store.getDistance()) <= 2000) {
					holder.distance.setText("<2km");
				} else if (Double.parseDouble(store.getDistance()) <= 5000) {
					holder.distance.setText("<5km");
				} else if (Double.parseDouble(store.getDistance()) <= 10000) {
					holder.distance.setText("<10km");
				}
			}
		} else {
			// Clears the label, so a recycled row does not keep the previous store's distance.
			holder.distance.setText("");
		}

		holder.commentCount.setText(store.getCommentCount() + "人评价");
		holder.address.setText(store.getAddress());
		holder.avgScore.setText(store.getAvgxingji() + "分");
		// avgxingji is turned into a string and parsed as a float for the rating bar. A value like
		// 4.5 gives 4.5 stars, and text that is not numeric throws.
		holder.rating.setRating(Float.parseFloat("" + store.getAvgxingji()));
		// FIT_XY stretches the logo to fill the view, ignoring its aspect ratio.
		holder.logo.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.displayImage(store.getStore_logo(), holder.logo,
				AppGlobals.getDisplayOptions());

		holder.mainLayout = (RelativeLayout) convertView
				.findViewById(R.id.layout_main_food);
		holder.voucherLayout = (RelativeLayout) convertView
				.findViewById(R.id.layout_voucher_item);
		// Only the first entry of the store's coupon list fills the voucher strip. An empty list
		// hides the strip.
		if (store.getList().size() > 0) {
			holder.voucherLayout.setVisibility(View.VISIBLE);
			holder.couponName.setText(store.getList().get(0).getGoods_name());
			holder.marketPrice.setText("￥"
					+ store.getList().get(0).getMarket_price());
			holder.prices.setText("￥" + store.getList().get(0).getPrice());
			// This replaces all paint flags with strike-through alone.
			holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.lotteryCount.setText(store.getList().get(0)
					.getChoujiang_bili());
			holder.sales.setText("已售:" + store.getList().get(0).getSales());
		} else {
			holder.voucherLayout.setVisibility(View.GONE);
		}
		// Both listeners are recreated on every bind, so a tap always refers to the store now
		// shown in the row.
		holder.mainLayout.setOnClickListener(new StoresClickListener(this,
				store));
		holder.voucherLayout.setOnClickListener(new VoucherClickListener(this,
				store));
		return convertView;
	}

	/**
	 * Holds one row's cached child views, filled when the row is first inflated.
	 */
	class StoresListHolder {
		private ImageView logo;
		private ImageView couponFlag;
		private TextView storeName;
		private TextView distance;
		private RatingBar rating;
		private TextView commentCount;
		private TextView address;
		private TextView avgScore;
		private RelativeLayout mainLayout;
		private RelativeLayout voucherLayout;
		private TextView prices;
		private TextView marketPrice;
		private TextView couponName;
		private TextView lotteryCount;
		private TextView sales;
	}

}
