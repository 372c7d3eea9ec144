/*
 * Shows nearby coupon entries (HomePageFJYH) with the store logo, goods name, price and sales
 * count. Rows are recycled through a holder tag, so each bind rewrites all four views.
 */
package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.HomePageFJYH;

import java.util.List;

/**
 * 附近优惠券列表（商家图、券名、价格、销量）。
 */
public class HomePageAdapter extends BaseAdapter {
	Context context;
	List<HomePageFJYH> items;

	public HomePageAdapter(Context context, List<HomePageFJYH> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Returns the same list instance the adapter draws from. A caller that changes it in place
	 * must then call notifyDataSetChanged to redraw.
	 */
	public List<HomePageFJYH> getItems() {
		return items;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomePageHolder holder;
		// A holder is created once per inflated row; the four views found here stay attached
		// through the tag for every later recycle.
		if (convertView == null) {
			holder = new HomePageHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_home_page, null);
			holder.logo = (ImageView) convertView.findViewById(R.id.iv_row_home_page_logo);
			holder.name = (TextView) convertView.findViewById(R.id.tv_row_home_page_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_row_home_page_price);
			holder.sales = (TextView) convertView.findViewById(R.id.tv_row_home_page_sales);
			convertView.setTag(holder);
		} else {
			holder = (HomePageHolder) convertView.getTag();
		}
		HomePageFJYH item = items.get(position);
		AppGlobals.imageLoader.displayImage(item.getStore_logo(), holder.logo, AppGlobals.getDisplayOptions());
		holder.name.setText(item.getGoods_name());
		// Price and sales are joined to their labels as strings, so a price of 8 and sales of 120
		// give "￥8" and "已售:120".
		holder.price.setText("￥" + item.getPrice());
		holder.sales.setText("已售:" + item.getSales());
		return convertView;
	}

	class HomePageHolder {
		ImageView logo;
		TextView name;
		TextView price;
		TextView sales;
	}
}
