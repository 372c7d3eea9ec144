package com.beltalin.jibaobao.adapter;

import android.content.Context;

import com.beltalin.jibaobao.entity.BankCardEntity;

import java.util.List;

/**
 * 与 beltalin 的 BankCardAdapter 是同一个银行卡列表。
 */
public class BankCardAdapter extends com.beltalin.beltalin.adapter.BankCardAdapter {
	public BankCardAdapter(Context context, List<BankCardEntity> bankCards) {
		super(context, bankCards);
	}
}
