/*
 * Shows hot goods in a grid. Each cell displays the image, name, price and comment count of one
 * DJKGoods. Views are inflated once per cell and cached in a HotGoodsHolder tag, and getView
 * refills them on every bind. Images load through the application-wide image loader and display
 * options from DJKApplication.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.entity.DJKGoods;

import java.util.List;

public class HotGoodsAdapter extends BaseAdapter {
	/**
	 * The adapter reads this list directly without copying it, so a caller that changes it must
	 * call notifyDataSetChanged.
	 */
	List<DJKGoods> goodsList;
	Context context;
	
	public HotGoodsAdapter(List<DJKGoods> goodsList, Context context) {
		this.goodsList = goodsList;
		this.context = context;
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
		HotGoodsHolder holder;
		if (convertView == null) {
			holder = new HotGoodsHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gv_home_hot_goods_item_layout, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_hotrecommend);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_hotrecommend_name);
			holder.commentText = (TextView) convertView
					.findViewById(R.id.tv_store_comment_count);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.tv_store_price);
			holder.storesItem = (RelativeLayout) convertView.findViewById(R.id.rl_stores_item);
			// homeItem is looked up and stored, but getView never changes it.
			holder.homeItem = (RelativeLayout) convertView.findViewById(R.id.rl_homepage_item);
			convertView.setTag(holder);
			
		} else {
			holder = (HotGoodsHolder) convertView.getTag();
		}
		// storesItem is made visible on every bind, so all cells show this section whatever state
		// the layout starts in.
		holder.storesItem.setVisibility(View.VISIBLE);
		DJKGoods entity = goodsList.get(position);
		holder.nameText.setText(entity.getGoods_name());
		// The price is shown as the raw string after the currency sign, with no number formatting.
		holder.priceText.setText("￥"+entity.getPrice());
		holder.commentText.setText("评论" + entity.getComments() + "条");
		// The image is requested for every bind, including recycled cells, so the loader receives
		// the cell's current URL each time.
		DJKApplication
		.getImageLoader().displayImage(entity.getDefault_image(), holder.image, DJKApplication.getDisplayOptions());
		return convertView;
	}

	class HotGoodsHolder {
		ImageView image;
		TextView nameText;
		TextView priceText;
		TextView commentText;
		RelativeLayout storesItem;
		RelativeLayout homeItem;
	}

}
