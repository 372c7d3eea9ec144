/*
 * Shows the goods_name of each GoodsDetail as a single-text list row. Rows are inflated from the
 * stored context and reused through a RecommendHolder tag.
 */
package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.entity.GoodsDetail;

import java.util.List;

public class RecommendAdapter extends BaseAdapter{

	Context context;
	List<GoodsDetail> goods;
	
	public RecommendAdapter(Context context,List<GoodsDetail> goods){
		this.context=context;
		this.goods=goods;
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
		RecommendHolder holder;
		// Only a row that is not being recycled needs inflating and its text view looked up.
		if(convertView==null){
			holder=new RecommendHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_textview, null);
			holder.name=(TextView)convertView.findViewById(R.id.tv_tuijian);
			convertView.setTag(holder);
		}else{
			holder=(RecommendHolder)convertView.getTag();
		}
		// The local variable shadows the field, so the list has to be reached as this.goods.
		GoodsDetail goods=this.goods.get(position);
		holder.name.setText(goods.goods_name);
		return convertView;
	}

	class RecommendHolder{
		TextView name;
	}
	
}
