/*
 * Displays one bound bank card from values passed in the launching Intent and offers deletion
 * through UnBindBankCard. The card id from the Intent is forwarded, with AppConfig.userId, to the
 * unbind screen. A result code of 2 from that screen closes this one as well.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;

public class BankCardInfo extends Activity implements View.OnClickListener {

	ImageView deleteButton, backButton, bankIcon;
	TextView bankNameView, cardNumberView, holderNameView, identityView;
	/**
	 * Kept from the Intent so the delete click can pass it on.
	 */
	String cardId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_card_info);
		initViews();
	}

	public void initViews() {
		deleteButton = (ImageView) findViewById(R.id.iv_delete);
		backButton = (ImageView) findViewById(R.id.bind_bank_info_back);
		bankNameView = (TextView) findViewById(R.id.tv_bankcard_info_bankname);
		cardNumberView = (TextView) findViewById(R.id.tv_bankcard_info_banknumber);
		holderNameView = (TextView) findViewById(R.id.tv_bankcard_info_name);
		identityView = (TextView) findViewById(R.id.tv_bank_info_identitynumber);
		bankIcon = (ImageView) findViewById(R.id.iv_bankcard_info_icon);
		deleteButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		Intent intent = getIntent();
		String bankName = intent.getStringExtra("bankName");
		intent.getStringExtra("bankCode");
		String userName = intent.getStringExtra("userName");
		String kaHao = intent.getStringExtra("kaHao");
		String identityCode = intent.getStringExtra("identityCode");
		cardId = intent.getStringExtra("cardId");
		bankNameView.setText(bankName);
		// Shows only what StringUtils.getlastfour returns for kaHao, wrapped in fixed text.
		cardNumberView.setText("尾号" + StringUtils.getlastfour(kaHao) + "储蓄卡");
		holderNameView.setText(userName);
		identityView.setText(identityCode);
		// The icon is the same drawable for every bank.
		bankIcon.setImageResource(R.drawable.img_yl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_bank_info_back:
			finish();
			break;
		case R.id.iv_delete:
			Intent intent = new Intent();
			intent.setClass(this, UnBindBankCard.class);
			intent.putExtra("cardId", cardId);
			intent.putExtra("userId", AppConfig.userId);
			// Request code 3 is not checked in onActivityResult; only the result code matters.
			startActivityForResult(intent, 3);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 2 is the result code that ends this screen; any other code, including a cancel, leaves
		// the card shown.
		if (resultCode == 2) {
			finish();
		}
	}

}
