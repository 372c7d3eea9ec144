/*
 * Binds DJKJifenGoods entries to list rows with icon, name, good-rate, comment count, freight and
 * a price built from getIf_jifen. The icon is loaded through the application's image displayer,
 * and the views are kept in a JifenGoodsViewHolder stored as each row's tag.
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
import com.beltalin.beltalin.entity.DJKJifenGoods;
import com.beltalin.beltalin.scene.ILoader;

import java.util.List;

public class JifenGoodsAdapter extends BaseAdapter{
	private Context context;
	private List<DJKJifenGoods> jifenGoods;

	public JifenGoodsAdapter(Context context, List<DJKJifenGoods> jifenGoods){
		this.context = context;
		this.jifenGoods = jifenGoods ;
	}
	
	@Override
	public int getCount() {
		return jifenGoods.size();
	}

	public DJKJifenGoods getGoods(int position) {
		return jifenGoods.get(position) ;
	}
	@Override
	public Object getItem(int position) {
		return getGoods(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JifenGoodsViewHolder viewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goods, null);
			viewHolder = new JifenGoodsViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (JifenGoodsViewHolder)convertView.getTag();
		}

		DJKJifenGoods goods = jifenGoods.get(position);

		viewHolder.name.setText(goods.getGoods_name());
		// The rate string is parsed as a fraction and multiplied by 100; for example, "0.5" gives
		// 50.0 and the text "50.0%好评". A non-numeric value throws NumberFormatException, and an
		// empty or null one leaves a recycled row's previous text in place.
		if(StringUtils.isNotEmpty(goods.getGoodcommentrate()))
			viewHolder.goodRate.setText(""+(Double.parseDouble(goods.getGoodcommentrate())*100)+"%好评");
		viewHolder.commentCount.setText("评论"+goods.getComments()+"条");

		// Null or exactly "0" counts as no freight. Any other string, "0.00" included, is shown as
		// an amount.
		String fee = goods.getFreight();
		if(fee != null && !fee.equals("0"))
			viewHolder.fee.setText("运费：￥"+fee);
		else
			viewHolder.fee.setText("免运费");

		// Loads the default image with the LIST_GENERAL loader type and the SMALL_LOADING_GENERAL
		// drawable.
		DJKApplication.getImageDisplayer().load(
				context,viewHolder.icon,goods.getDefault_image(),
				ILoader.LOADER_TYPE.LIST_GENERAL,
				ILoader.DRWABLE.SMALL_LOADING_GENERAL);

		viewHolder.price.setText(goods.getIf_jifen()+"积分");
		return convertView;
	}

	/**
	 * Looks up the six row views once, at inflation.
	 */
	class JifenGoodsViewHolder{
		private ImageView icon;
		private TextView name;
		private TextView fee;
		private TextView price;
		private TextView goodRate;
		private TextView commentCount;


		public JifenGoodsViewHolder(View view){
			icon = (ImageView)view.findViewById(R.id.iv_goods_icon);
			name = (TextView)view.findViewById(R.id.tv_goods_name);
			fee = (TextView)view.findViewById(R.id.tv_goods_fee);
			price = (TextView)view.findViewById(R.id.tv_goods_danjia);
			goodRate = (TextView)view.findViewById(R.id.tv_goods_haoping);
			commentCount = (TextView)view.findViewById(R.id.tv_goods_pinglun);
		}
	}
}
