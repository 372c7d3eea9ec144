/*
 * Binds shop goods (Goods.data entries) to rows showing the default image, the name and the price.
 * setData only swaps the list reference and does not refresh the view. The caller must call
 * notifyDataSetChanged afterwards, or the list keeps drawing the old count and rows.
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
import com.beltalin.jibaobao.entity.Goods;

import java.util.List;

/**
 * 商城商品列表（图片、名称、价格）。
 */
public class GoodsListAdapter extends BaseAdapter {
	Context context;
	List<Goods.data> goods;

	public GoodsListAdapter(Context context, List<Goods.data> goods) {
		this.context = context;
		this.goods = goods;
	}

	public void setData(List<Goods.data> goods) {
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsListHolder holder;
		// The first use of a row inflates it and caches its three child views in the tag; later
		// binds read them back from there.
		if (convertView == null) {
			holder = new GoodsListHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_jbb_goods, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_row_jbb_goods_image);
			holder.name = (TextView) convertView.findViewById(R.id.tv_row_jbb_goods_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_row_jbb_goods_price);
			convertView.setTag(holder);
		} else {
			holder = (GoodsListHolder) convertView.getTag();
		}
		Goods.data item = goods.get(position);
		AppGlobals.imageLoader.displayImage(item.default_image, holder.image, AppGlobals.getDisplayOptions());
		holder.name.setText(item.goods_name);
		// The price field is concatenated as it is, so a price of 25.00 shows "￥25.00".
		holder.price.setText("￥" + item.price);
		return convertView;
	}

	class GoodsListHolder {
		ImageView image;
		TextView name;
		TextView price;
	}
}
