/*
 * Binds order goods detail entries to rows showing a rounded image, name, two spec values,
 * quantity and price. Views are looked up once when a row is inflated and kept in an
 * OrderGoodDetailViewHolder set as the row's tag. Each call to getView rewrites every field, so a
 * recycled row shows only the current entry.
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
import com.beltalin.beltalin.entity.GoodsOrderDetail;

import java.util.List;

public class OrderGoodDetailAdapter extends BaseAdapter {

	private Context context;

	private List<GoodsOrderDetail> details;

	public OrderGoodDetailAdapter(Context context,
			List<GoodsOrderDetail> details) {
		this.context = context;
		this.details = details;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderGoodDetailViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new OrderGoodDetailViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_order_goods_detail, null);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.iv_tu_icon);
			viewHolder.color = (TextView) convertView
					.findViewById(R.id.tv_color);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			viewHolder.quantity = (TextView) convertView
					.findViewById(R.id.tv_goods_shu);
			viewHolder.version = (TextView) convertView
					.findViewById(R.id.tv_banben);
			viewHolder.price = (TextView) convertView
					.findViewById(R.id.tv_momey);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderGoodDetailViewHolder) convertView.getTag();
		}

		GoodsOrderDetail orderGoods = details.get(position);

		// Uses the static imageLoader field with the rounded display options, whereas the
		// hot-recommend grid goes through getImageLoader with the plain options.
		DJKApplication.imageLoader.displayImage(orderGoods.goodsDefaultImage, viewHolder.icon, DJKApplication.getRoundedDisplayOptions());
		// spec1 and spec2 are shown after fixed labels and joined as they are, so a null spec
		// prints as "null".
		viewHolder.color.setText("颜色："+orderGoods.spec1);
		viewHolder.name.setText(orderGoods.goodsName);
		// The number is prefixed with a multiplication sign; for example, 3 shows as ×3.
		viewHolder.quantity.setText("×" + orderGoods.number);
		viewHolder.version.setText("版本："+orderGoods.spec2);
		viewHolder.price.setText("￥" + orderGoods.goodsPrice);

		return convertView;
	}

	class OrderGoodDetailViewHolder {
		ImageView icon;
		TextView color;
		TextView version;
		TextView quantity;
		TextView name;
		TextView price;
	}

}
