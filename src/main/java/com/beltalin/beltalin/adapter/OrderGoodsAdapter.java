/*
 * Binds the goods of an order to list rows with image, name, up to two labelled specs, seller,
 * quantity and formatted price. Each row opens its goods through OrderGoodsClickListener. Views
 * are kept in an OrderGoodsViewHolder set as the row's tag, and every field is rewritten on each
 * bind.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.entity.OrderDetailsEntity;
import com.beltalin.beltalin.main.OrderDetails;
import com.beltalin.beltalin.scene.ILoader;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {
	/**
	 * Package-private so that OrderGoodsClickListener can start activities with it.
	 */
	Context context;
	private List<OrderDetailsEntity.orderGoods> orderGoods;
	private OrderDetails orderDetails = new OrderDetails();

	public OrderGoodsAdapter(Context context, List<OrderDetailsEntity.orderGoods> orderGoods){
		this.context = context;
		this.orderGoods = orderGoods;
	}

	@Override
	public int getCount() {
		return orderGoods.size();
	}

	public OrderDetailsEntity.orderGoods getOrderGoods(int position) {
		return orderGoods.get(position);
	}
	@Override
	public Object getItem(int position) {
		return getOrderGoods(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderGoodsViewHolder viewHolder;
		if(convertView ==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_details,null);
			viewHolder = new OrderGoodsViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (OrderGoodsViewHolder)convertView.getTag();
		}

		OrderDetailsEntity.orderGoods goods = orderGoods.get(position);
		viewHolder.name.setText(goods.getGoodsName());
		// A spec line is shown as name:value only when its spec name is non-null and non-empty;
		// for example, name "Size" and value "L" give "Size:L". Otherwise the text is cleared, so
		// a recycled row drops the previous goods' spec.
		if(goods.getSpecName1() != null && !goods.getSpecName1().equals(""))
			viewHolder.color.setText(goods.getSpecName1()+":"+goods.getSpec1());
		else
			viewHolder.color.setText("");
		if(goods.getSpecName2() != null && !goods.getSpecName2().equals(""))
			viewHolder.version.setText(goods.getSpecName2()+":"+goods.getSpec2());
		else
			viewHolder.version.setText("");

		viewHolder.seller.setText(goods.getSeller_name());
		viewHolder.quantity.setText("x"+goods.getQuantity());

		// The price string is parsed to a double before StringUtils.getDoubletoString formats it.
		// A null or non-numeric price throws here, and the row is left unbound.
		viewHolder.price.setText("￥"+ StringUtils.getDoubletoString(Double.parseDouble(goods.getPrice())));
		DJKApplication.getImageDisplayer().load(
				context, viewHolder.icon, goods.getGoodsImage(),
				ILoader.LOADER_TYPE.LIST_GENERAL,
				ILoader.DRWABLE.SMALL_LOADING_GENERAL);

		// A new listener on each bind ties the tap to the goods now shown, not the one the
		// recycled row held before.
		convertView.setOnClickListener(new OrderGoodsClickListener(this,goods));
		return convertView;
	}

	class OrderGoodsViewHolder{
		private ImageView  icon ;
		private TextView name;
		private TextView color;
		private TextView version;
		private TextView quantity;
		private TextView price;
		private TextView seller;
		public OrderGoodsViewHolder(View view){
			icon = (ImageView)view.findViewById(R.id.iv_tu_icon);
			name = (TextView)view.findViewById(R.id.tv_item_name);
			color = (TextView)view.findViewById(R.id.tv_color);
			version = (TextView)view.findViewById(R.id.tv_banben);
			quantity = (TextView)view.findViewById(R.id.tv_goods_shu);
			price = (TextView)view.findViewById(R.id.tv_momey);
			seller = (TextView)view.findViewById(R.id.tv_ziying);
		}
	}
}
