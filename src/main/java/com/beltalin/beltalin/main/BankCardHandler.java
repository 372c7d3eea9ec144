/*
 * Reacts only to a message whose what is 0: it gives the province wheel an adapter over the card's
 * province names and shows seven rows on all three wheels. It then calls updateCities followed by
 * updateDistricts so the lower wheels reflect the current province.
 */
package com.beltalin.beltalin.main;

import android.os.Handler;
import android.os.Message;

import com.beltalin.jibaobao.wheel.widget.adapter.ArrayWheelAdapter;

/**
 * 省市区加载完成后，初始化省级 adapter 并刷新依赖。
 */
class BankCardHandler extends Handler {
	
	final BindBankCard card;

	BankCardHandler(BindBankCard card) {
		this.card = card;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			card.provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(
					card, card.provinceNames));
			card.provinceWheel.setVisibleItems(7);
			card.cityWheel.setVisibleItems(7);
			card.districtWheel.setVisibleItems(7);
			card.updateCities();
			card.updateDistricts();
		}
	}
}
