/*
 * Lists a store's recommended goods with image, name and price, keeping the list by reference.
 * getList hands out that same list, so callers that add items to it must call notifyDataSetChanged
 * to have them drawn.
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
import com.beltalin.jibaobao.entity.StoresTuijianGoods;

import java.util.List;

/**
 * 商家推荐商品列表（图片、名称、价格）。
 */
public class StoresTuiJianAdapter extends BaseAdapter {
	Context context;
	List<StoresTuijianGoods> list;

	public StoresTuiJianAdapter(Context context, List<StoresTuijianGoods> list) {
		this.context = context;
		this.list = list;
	}

	public List<StoresTuijianGoods> getList() {
		return list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		StoresTuiJianHolder holder;
		// Views are looked up once per inflated row and cached in the tag; recycled rows go
		// through the else branch.
		if (convertView == null) {
			holder = new StoresTuiJianHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_stores_tuijian, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_row_stores_tuijian_image);
			holder.name = (TextView) convertView.findViewById(R.id.tv_row_stores_tuijian_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_row_stores_tuijian_price);
			convertView.setTag(holder);
		} else {
			holder = (StoresTuiJianHolder) convertView.getTag();
		}
		StoresTuijianGoods item = list.get(position);
		// The loader is called on every bind, so a reused row switches to this item's image. The
		// price is prefixed with "￥", so 30 shows "￥30".
		AppGlobals.imageLoader.displayImage(item.getDefault_image(), holder.image, AppGlobals.getDisplayOptions());
		holder.name.setText(item.getGoods_name());
		holder.price.setText("￥" + item.getPrice());
		return convertView;
	}

	class StoresTuiJianHolder {
		ImageView image;
		TextView name;
		TextView price;
	}
}
