package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.beltalin.jibaobao.entity.BankCardEntity;
import com.beltalin.jibaobao.main.UnBindBankCardActivity;

import java.util.List;

/**
 * 与 beltalin 的 BankCardAdapter 是同一个银行卡列表。
 */
public class BankCardAdapter extends com.beltalin.beltalin.adapter.BankCardAdapter {
	public BankCardAdapter(Context context, List<BankCardEntity> bankCards) {
		super(context, bankCards);
	}

	/** 点一张卡：输入支付密码解绑（UnBindBankCardActivity 读 cardId）。 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		final String cardId = ((BankCardEntity) getItem(position)).getId();
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.getContext().startActivity(new Intent(v.getContext(), UnBindBankCardActivity.class).putExtra("cardId", cardId));
			}
		});
		return view;
	}
}
