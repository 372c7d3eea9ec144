/*
 * Lists the cards bound to the account. The list is reloaded by a new BankCardLoadTask on every
 * onResume, so a card added through BindBankCard appears on return. The add button opens that
 * screen and the back button finishes this one. Result code 21 is set in onCreate, before any back
 * press can finish the activity.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.beltalin.beltalin.R;

/** 绑定的银行卡。 */
public class DJKBindedBankCard extends Activity implements View.OnClickListener {
	ListView bankList;
	private ImageView backButton;
	private ImageView addButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dajike_bindedbankcard);
		initViews();
		// Setting the result here means a caller using startActivityForResult gets 21 whichever
		// way the screen is left.
		setResult(21);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadBankCards();
	}

	public void initViews() {
		bankList = (ListView) findViewById(R.id.lv_binded_bankcard);
		backButton = (ImageView) findViewById(R.id.bind_bank_back);
		addButton = (ImageView) findViewById(R.id.iv_bindedcard_add);
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	public void loadBankCards() {
		BankCardLoadTask task = new BankCardLoadTask(this, this);
		task.execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_bank_back:
			this.finish();
			break;
		case R.id.iv_bindedcard_add:
			startActivity(new Intent(this, BindBankCard.class));
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		setResult(21);
	}
}
