/*
 * Shows DJKGoods items as grid cells with image, name and price, reusing recycled cells through a
 * GoodsHolder kept in the view tag. Images go through the application's shared image displayer
 * with the list loading type and a small placeholder. The list passed in is held, not copied, so
 * the caller's changes appear once the grid redraws.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.entity.DJKGoods;
import com.beltalin.beltalin.scene.ILoader;

import java.util.List;

/**
 * 商品列表的网格显示（图片、名称、价格）。
 */
public class GoodsGridAdapter extends BaseAdapter {
	Context context;
	List<DJKGoods> goodsList;

	public GoodsGridAdapter(Context context, List<DJKGoods> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsHolder holder;
		if (convertView == null) {
			holder = new GoodsHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_goods_grid, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_row_goods_grid_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_row_goods_grid_name);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_row_goods_grid_price);
			convertView.setTag(holder);
		} else {
			holder = (GoodsHolder) convertView.getTag();
		}
		DJKGoods goods = goodsList.get(position);
		holder.nameText.setText(goods.getGoods_name());
		// The price string is shown as received after a yuan sign, with no number formatting, and
		// a null price shows as "￥null".
		holder.priceText.setText("￥" + goods.getPrice());
		// This runs on every bind, including recycled cells, so a reused cell is always asked to
		// load this item's image.
		DJKApplication.getImageDisplayer().load(context, holder.imageView, goods.getDefault_image(), ILoader.LOADER_TYPE.LIST_GENERAL, ILoader.DRWABLE.SMALL_LOADING_GENERAL);
		return convertView;
	}

	class GoodsHolder {
		ImageView imageView;
		TextView nameText;
		TextView priceText;
	}
}
