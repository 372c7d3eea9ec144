package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beltalin.jibaobao.entity.BankCardEntity;

import java.util.List;

/**
 * 提现时选卡的弹窗列表：与 BankCardAdapter 同样的行，点行由列表的 OnItemClickListener 处理。
 */
public class BankCardListAdapter extends com.beltalin.beltalin.adapter.BankCardAdapter {
	public BankCardListAdapter(Context context, List<BankCardEntity> bankCards) {
		super(context, bankCards);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		view.setOnClickListener(null);
		view.setClickable(false);
		return view;
	}
}
