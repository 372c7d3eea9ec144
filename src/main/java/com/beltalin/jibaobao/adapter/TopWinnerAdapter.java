/*
 * Shows up to six top-winner rows from ChoujiangHeadEntity.zhongJiangTop items, each with a rank
 * number, user name and amount. Ranks one to three get their own row backgrounds and a circled
 * rank label. No holder is used: each bind looks up the three text views again.
 */
package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.entity.ChoujiangHeadEntity;

import java.util.List;

//排行榜list的adapter
public class TopWinnerAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<ChoujiangHeadEntity.zhongJiangTop> items;
	public TopWinnerAdapter(Context context,LayoutInflater inflater,List<ChoujiangHeadEntity.zhongJiangTop> items){
		this.context=context;
		this.inflater=inflater;
		this.items=items;
	}
	/**
	 * The top six rows at most; getItem and getView index the list directly.
	 */
	@Override
	public int getCount() {
		// With 10 items this returns 6, and with 2 it returns 2.
		return Math.min(6, items.size());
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
	public View getView(int offset, View view, ViewGroup parent) {
		// Inflate only when no recycled view is passed in. The child lookups below run on every
		// bind.
		if (view == null) {
			view = inflater.inflate(R.layout.paihangbang_item, null);
		}
		TextView ranking = (TextView) view.findViewById(R.id.phb_no);
		TextView phone = (TextView) view.findViewById(R.id.phb_phone);
		TextView money = (TextView) view.findViewById(R.id.phb_money);
		ChoujiangHeadEntity.zhongJiangTop item=items.get(offset);
		phone.setText(item.getUserName());
		money.setText(item.getJine() + "元");
		// Ranks are 1-based, so offset 0 is shown as 1.
		ranking.setText((offset + 1) + "");
		// Ranks 1, 2 and 3 each get a separate background shape.
		if (offset + 1 == 1) {
			view.setBackgroundResource(R.drawable.shape_paihang);
		}
		if (offset + 1 == 2) {
			view.setBackgroundResource(R.drawable.shape_paihangcenter);
		}
		if (offset + 1 == 3) {
			view.setBackgroundResource(R.drawable.shape_paihang3);
		}
		// The first three ranks also get the circle drawable behind the number and a fixed text
		// color given as a packed int.
		if ((offset + 1) <= 3) {
			ranking.setBackgroundResource(R.drawable.yuan);
			ranking.setTextColor(-3468216);
		}
		return view;
	}
}
