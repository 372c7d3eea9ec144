/*
 * Opens the BankCardInfo screen for one card. It copies the card's bank name, bank code, holder
 * name, card number, identity code, user id and card id into intent extras under fixed string
 * keys.
 */
package com.beltalin.beltalin.adapter;

import android.content.Intent;
import android.view.View;

import com.beltalin.jibaobao.entity.BankCardEntity;
import com.beltalin.beltalin.main.BankCardInfo;

class CardClickListener implements View.OnClickListener {
	
	final BankCardAdapter adapter;
	final BankCardEntity entity;
	CardClickListener(BankCardAdapter adapter, BankCardEntity entity) {
		this.adapter=adapter;
		this.entity=entity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.putExtra("bankName", entity.getBankName());
		intent.putExtra("bankCode", entity.getBankCode());
		intent.putExtra("userName", entity.getUserName());
		intent.putExtra("kaHao", entity.getKahao());
		intent.putExtra("identityCode", entity.getShenfenzheng());
		intent.putExtra("userId", entity.getUserId());
		intent.putExtra("cardId", entity.getId());
		// The activity is started from the adapter's context, so that context must be able to
		// start activities.
		intent.setClass(adapter.context, BankCardInfo.class);
		adapter.context.startActivity(intent);
	}
}
