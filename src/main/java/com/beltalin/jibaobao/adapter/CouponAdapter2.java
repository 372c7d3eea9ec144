/*
 * Binds a list of CouponDetail records to list rows, one row per record in list order. getView
 * reuses a recycled row when the list view hands one back, and keeps that row's child views in a
 * CouponHolder stored as its tag, so the findViewById lookups run only once per inflated row. It
 * then fills logo, name, both prices, sales and the lottery share from the record. Logos load
 * through the shared AppGlobals image loader, taken once at construction. The list is held by
 * reference and read on every call.
 */
package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.CouponDetail;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.List;

//详情界面抢购list的adapter
public class CouponAdapter2 extends BaseAdapter{
	
	Context context;
	List<CouponDetail> coupons;
	ImageLoader imageLoader;
	
	/**
	 * The coupon list is stored as given, so later changes to it are seen by getCount and getView.
	 */
	public CouponAdapter2(Context context,List<CouponDetail> coupons){
		this.context=context;
		this.coupons=coupons;
		imageLoader=AppGlobals.imageLoader;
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
		// The row id is just the position, so ids follow list order rather than the coupon itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponHolder holder;
		// A null convertView means no recycled row is available: inflate one and cache its
		// children in a holder tag. A recycled row already carries that holder.
		if(convertView==null){
			holder=new CouponHolder();
			// With a null parent, the layout_ attributes on the item layout's root are not applied
			// when inflating.
			convertView=LayoutInflater.from(context).inflate(R.layout.stores_detail_listview_item_layout, null);
			holder.logo=(ImageView)convertView.findViewById(R.id.iv_stores_detail_conpon_logo);
			holder.name=(TextView)convertView.findViewById(R.id.tv_stores_detail_conpon_name);
			holder.marketPrice=(TextView)convertView.findViewById(R.id.tv_stores_detail_conpon_market_price);
			holder.sales=(TextView)convertView.findViewById(R.id.tv_stores_detail_sales);
			holder.price=(TextView)convertView.findViewById(R.id.tv_stores_detail_conpon_price);
			holder.lotteryTotal=(TextView)convertView.findViewById(R.id.tv_leijichou);
			convertView.setTag(holder);
		}else{
			holder=(CouponHolder)convertView.getTag();
		}
		
		CouponDetail coupon=coupons.get(position);
		// Both prices are strings parsed as double. Null throws NullPointerException and
		// non-numeric text throws NumberFormatException. The market price is hidden when it is not
		// above the sale price: market_price 15 and price 20 hide it.
		if(Double.parseDouble(coupon.market_price)<=Double.parseDouble(coupon.price)){
			holder.marketPrice.setVisibility(android.view.View.INVISIBLE);
		}
		imageLoader.displayImage(coupon.store_logo, holder.logo, AppGlobals.getDisplayOptions());
		holder.price.setText("￥"+coupon.price);
		holder.marketPrice.setText("￥"+coupon.market_price);
		// setFlags replaces the paint's whole flag set with strike-through alone; it does not add
		// to the existing flags.
		holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// The lottery share goes through StringUtils.getPercentFormat and is followed by the fixed
		// label.
		holder.lotteryTotal.setText(StringUtils.getPercentFormat(coupon.choujiang_bili)+"累计抽奖");
		holder.sales.setText("销量:"+coupon.sales);
		holder.name.setText(coupon.goods_name);
		return convertView;
	}

	/**
	 * Caches one row's child views so that rebinding skips the lookups.
	 */
	class CouponHolder{
		ImageView logo;
		TextView name;
		TextView price;
		TextView marketPrice;
		TextView sales;
		TextView lotteryTotal;
	}
	
}
