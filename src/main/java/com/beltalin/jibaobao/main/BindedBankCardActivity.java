/*
 * Lists the bound bank cards and has a button that opens bind_bankcard_activity to add a new card.
 * The list is reloaded on every resume by BindedBankCardTask.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.util.PromptManager;

/**
 * 已绑定的银行卡列表，可进入绑定新卡
 */
public class BindedBankCardActivity extends Activity implements View.OnClickListener {
	ListView bankCardListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.beltalin.jibaobao.R.layout.dajike_bindedbankcard);
		bankCardListView = (ListView) findViewById(AppResources.IdRes.lv_binded_bankcard);
		findViewById(AppResources.IdRes.bind_bank_back).setOnClickListener(this);
		findViewById(AppResources.IdRes.iv_bindedcard_add).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到本页都重新加载，绑定新卡后可以看到
		PromptManager.showProgressDialog(this);
		// Runs on every resume, including the first one right after onCreate, so a newly bound
		// card appears on return. The dialog is opened here but not closed in this class.
		new BindedBankCardTask(this, this).execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.bind_bank_back) {
			finish();
		} else if (id == AppResources.IdRes.iv_bindedcard_add) {
			// Started without a result. The refresh on return comes from onResume, not from a
			// callback.
			startActivity(new Intent(this, bind_bankcard_activity.class));
		}
	}
}
