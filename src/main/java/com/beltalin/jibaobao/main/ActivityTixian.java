/*
 * Withdrawal screen. On creation it reads the stored user id, shows the balance from the "jine"
 * extra and starts BankCardListTask to fill bankCards. Tapping the bank name opens a full-screen
 * popup that lists those cards, and its item clicks go to BankCardSelectListener. Tapping the
 * password row opens ActivityCheckPayPsd, and the returned pay password is kept in password. The
 * commit button starts WithdrawTask with this activity, whose package-visible fields carry the
 * chosen card, the amount and the password.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.BankCardListAdapter;
import com.beltalin.jibaobao.entity.BankCardEntity;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现：选择银行卡、输入金额和支付密码后提交，成功后以结果码 3 返回新余额 jine
 */
public class ActivityTixian extends Activity implements View.OnClickListener {
	/** 支付密码请求码 */
	private static final int REQUEST_PAY_PSD = 3;
	/**
	 * Read from shared preferences under "userId". A null or empty value makes the commit button
	 * do nothing.
	 */
	String userId;
	/**
	 * This class never assigns it; only the helpers that receive this activity can set it.
	 */
	String bankId;
	/**
	 * Stays null until ActivityCheckPayPsd returns result code 200.
	 */
	String password;
	/**
	 * The popup adapter is built on this same list each time the popup opens, so it shows whatever
	 * the load task has put in it so far.
	 */
	List<BankCardEntity> bankCards = new ArrayList<BankCardEntity>();
	TextView bankNameText;
	TextView idCardText;
	TextView telText;
	EditText amountEdit;
	/**
	 * Null until the bank name is first tapped, and replaced with a new popup on every tap.
	 */
	PopupWindow bankPopup;
	private TextView passwordText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.beltalin.jibaobao.R.layout.ti_xian);
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		bankNameText = (TextView) findViewById(AppResources.IdRes.tv_bank_type);
		idCardText = (TextView) findViewById(AppResources.IdRes.et_tx_shenfen);
		telText = (TextView) findViewById(AppResources.IdRes.et_tx_mob);
		amountEdit = (EditText) findViewById(AppResources.IdRes.et_tx_jine);
		passwordText = (TextView) findViewById(AppResources.IdRes.tv_tx_psd);
		((TextView) findViewById(AppResources.IdRes.tv_tx_jine)).setText(getIntent().getStringExtra("jine"));
		findViewById(AppResources.IdRes.iv_tx_back).setOnClickListener(this);
		findViewById(AppResources.IdRes.bt_tx_commit).setOnClickListener(this);
		bankNameText.setOnClickListener(this);
		passwordText.setOnClickListener(this);
		new BankCardListTask(this, this).execute();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.iv_tx_back) {
			finish();
		} else if (id == AppResources.IdRes.tv_bank_type) {
			showBankPopup(v);
		} else if (id == AppResources.IdRes.tv_tx_psd) {
			startActivityForResult(new Intent(this, ActivityCheckPayPsd.class), REQUEST_PAY_PSD);
		} else if (id == AppResources.IdRes.bt_tx_commit) {
			// Without a logged-in user id the tap is ignored silently.
			if (userId != null && !userId.equals("")) {
				new WithdrawTask(this, this, userId).execute();
			}
		} else if (id == AppResources.IdRes.iv_pop_back) {
			bankPopup.dismiss();
		}
	}

	/**
	 * 弹出银行卡列表
	 */
	private void showBankPopup(View anchor) {
		View content = getLayoutInflater().inflate(com.beltalin.jibaobao.R.layout.pop_banks, null);
		// Both dimensions are MATCH_PARENT and focusable is true, so the popup covers the screen
		// and takes touches and the back key.
		bankPopup = new PopupWindow(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		ListView listView = (ListView) content.findViewById(AppResources.IdRes.lv_pop_bank);
		listView.setAdapter(new BankCardListAdapter(this, bankCards));
		listView.setOnItemClickListener(new BankCardSelectListener(this));
		content.findViewById(AppResources.IdRes.iv_pop_back).setOnClickListener(this);
		// Shown at offset 0,0 from the top-left of the anchor's window, which together with
		// MATCH_PARENT makes it a full-screen overlay.
		bankPopup.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The password screen reports success with code 200, not RESULT_OK. Any other code leaves
		// the password unchanged.
		if (requestCode == REQUEST_PAY_PSD && resultCode == 200) {
			password = data.getStringExtra("payPsd");
			// Only a fixed mask is shown. The real value stays in password.
			passwordText.setText("******");
		}
	}
}
