/*
 * Handles a tap on a bank card's check box. It records the row as the adapter's selectedPosition,
 * starts SetDefaultCardTask for that card, and redraws the list so only that row shows as checked.
 */
package com.beltalin.beltalin.adapter;

import android.view.View;

import com.beltalin.jibaobao.entity.BankCardEntity;

/**卡列表项的单选框点击监听器*/
 class SetDefaultClickListener2 implements View.OnClickListener {
	
		BankCardEntity entity;
		int position;
		final BankCardAdapter adapter;
		
		SetDefaultClickListener2(BankCardAdapter adapter,  int position,BankCardEntity entity) {
			this.adapter = adapter;
			this.position = position;
			this.entity=entity;
		}
		
		@Override
		public void onClick(View arg0) {
			adapter.selectedPosition=position;
			new SetDefaultCardTask(SetDefaultClickListener2.this,adapter.context).execute(new Void[0]);
			adapter.notifyDataSetChanged();
		}
	}
