/*
 * Runs a screen that shows an amount from the jine intent extra, lets the user pick a bank card
 * from a full-screen popup, and gets a pay password from CheckPayPsd. On creation it starts the
 * bank card list task and the withdraw limit task, both with this activity. The commit button then
 * starts WithdrawTask. bankCards starts empty and is the list the popup's adapter shows.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltalin.jibaobao.adapter.BankCardListAdapter;
import com.beltalin.jibaobao.entity.BankCardEntity;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.R;

import java.util.ArrayList;
import java.util.List;

public class TiXian extends Activity implements View.OnClickListener {
	private ImageView backButton;

	private TextView amountText;

	TextView bankTypeText;

	private TextView passwordText;

	EditText amountInput;

	EditText idCardInput;

	EditText phoneInput;

	private Button commitButton;

	/**
	 * Set only in onActivityResult, and null until a password has been returned.
	 */
	String payPassword;

	PopupWindow bankPopup;

	List<BankCardEntity> bankCards;

	String bankCode;

	String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ti_xian);
		initViews();
	}

	/**
	 * bankCards is created before loadBankCards runs and before any popup can open.
	 */
	private void initViews() {
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		backButton = (ImageView) findViewById(R.id.iv_tx_back);
		amountText = (TextView) findViewById(R.id.tv_tx_jine);
		bankTypeText = (TextView) findViewById(R.id.tv_bank_type);
		passwordText = (TextView) findViewById(R.id.tv_tx_psd);
		amountInput = (EditText) findViewById(R.id.et_tx_jine);
		idCardInput = (EditText) findViewById(R.id.et_tx_shenfen);
		phoneInput = (EditText) findViewById(R.id.et_tx_mob);
		commitButton = (Button) findViewById(R.id.bt_tx_commit);
		String jine=getIntent().getStringExtra("jine");
		amountText.setText(jine);
		bankCards = new ArrayList<BankCardEntity>();
		loadBankCards();
		loadWithdrawInfo();
		bindListeners();
	}

	private void bindListeners() {
		passwordText.setOnClickListener(this);
		bankTypeText.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_tx_back:
			finish();
			break;
		case R.id.tv_bank_type:
			showBankPopup(bankTypeText);
			break;
		case R.id.tv_tx_psd:
			Intent intent = new Intent(this, CheckPayPsd.class);
			startActivityForResult(intent, 3);
			break;
		case R.id.bt_tx_commit:
			submitWithdraw();
			break;
		// The popup's back icon uses this activity as its listener, so its click arrives here.
		// bankPopup is the popup from the latest showBankPopup call.
		case R.id.iv_pop_back:
			bankPopup.dismiss();
			break;
		}
	}

	private void loadBankCards() {
		new BankCardListTask(this, this).execute(new Void[0]);
	}

	/**
	 * Builds a new PopupWindow on every call, replacing bankPopup. The popup is focusable and full
	 * screen, placed at the top-left of the window that holds the given view. Card taps go to
	 * BankCardSelectListener.
	 */
	private void showBankPopup(View view) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View content = inflater.inflate(R.layout.pop_banks, null);
		bankPopup = new PopupWindow(content);
		ListView lv = (ListView) content.findViewById(R.id.lv_pop_bank);
		ImageView ivBack = (ImageView) content.findViewById(R.id.iv_pop_back);
		ivBack.setOnClickListener(this);
		BankCardListAdapter adapter = new BankCardListAdapter(this, bankCards);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new BankCardSelectListener(this));
		bankPopup.setWidth(LayoutParams.MATCH_PARENT);
		bankPopup.setHeight(LayoutParams.MATCH_PARENT);
		bankPopup.setFocusable(true);
		bankPopup.showAtLocation(view, Gravity.LEFT | Gravity.TOP, 0, 0);
	}

	/**
	 * userId is read again from preferences. If it is null or empty, the method returns with no
	 * message and no request.
	 */
	private void submitWithdraw() {
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if (null == userId || userId.equals(""))
			return;
		new WithdrawTask(this, this, userId).execute(new Void[0]);
	}

	private void loadWithdrawInfo() {
		new WithdrawLimitTask(this, this).execute(new Void[0]);
	}

	/**
	 * Request code 3 matches the CheckPayPsd launch, and only result code 200 is accepted. The
	 * label shows six asterisks whatever the password's length.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3 && resultCode == 200) {
			payPassword = data.getStringExtra("payPsd");
			passwordText.setText("******");
		}
	}
}
