/*
 * Password check before sending a red packet. onCreate copies the packet parameters (type, amount,
 * count, balance type, description) from the intent extras into fields, then sets up the same
 * custom keypad and forgot-password routing as the payment password screen, using red-packet
 * listeners. Commit starts a ValidateRedBagPsdTask. sendHongBao starts a SendRedBagTask with this
 * activity, which carries the packet fields.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltalin.jibaobao.util.KeyboardUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.R;

public class CheckPayPsdHongBao extends Activity implements View.OnClickListener {
	private ImageView backImage;
	private TextView forgotText;
	private Button commitButton;
	private LinearLayout inputLayout;
	private String bindStatus;
	private String bindMob;
	String userId;
	KeyboardUtil keyboard;
	/**
	 * Packet parameters from the launching intent; sendType is not assigned in this class.
	 */
	String hongBaoType, amount, count, balanceType, description, sendType;
	String pendingValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_pay_psd_hongbao);
		// getExtras returns null when the intent has no extras, so this screen must be started
		// with them or the next line throws.
		Bundle extras = getIntent().getExtras();
		hongBaoType = extras.getString("type");
		amount = extras.getString("jine");
		count = extras.getString("num");
		balanceType = extras.getString("yueType");
		description = extras.getString("desc");
		initViews();
	}

	private void initViews() {
		bindMob = SharedPreferencesHelper.getValueByKey(CheckPayPsdHongBao.this,
				"bind_mob");
		bindStatus = SharedPreferencesHelper.getValueByKey(
				CheckPayPsdHongBao.this, "bind_status");
		backImage = (ImageView) findViewById(R.id.iv_back_ck);
		inputLayout = (LinearLayout) findViewById(R.id.layout_input_ck);
		commitButton = (Button) findViewById(R.id.bt_commit_ck);
		forgotText = (TextView) findViewById(R.id.tv_wangji_ck);
		keyboard = new KeyboardUtil(this, CheckPayPsdHongBao.this,
				inputLayout, new RedBagPsdInputListener(
						CheckPayPsdHongBao.this));
		keyboard.showKeyboard();
		setListeners();
		// Cached after the keypad is set up; sendHongBao relies on this field, while
		// submitPassword reads preferences again.
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
	}

	private void setListeners() {
		commitButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
		forgotText.setOnClickListener(this);
		inputLayout.setOnTouchListener(new RedBagPsdTouchListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_ck:
			finish();
			break;
		case R.id.bt_commit_ck:
			submitPassword();
			break;
		case R.id.tv_wangji_ck:
			// A null cached bind_status throws NullPointerException on this equals call.
			if (bindStatus.equals("0")) {
				// 没有绑定手机
				Intent intent = new Intent(CheckPayPsdHongBao.this,
						DJKMineBanderPhone.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				Toast.makeText(CheckPayPsdHongBao.this, "请先绑定手机号码",
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(CheckPayPsdHongBao.this,
						DJKYanZhengPhone.class);
				intent.putExtra("phone", bindMob);
				intent.putExtra("type", 2);
				startActivity(intent);
			}
			break;
		default:
			break;
		}

	}

	private void submitPassword() {
		String userId = SharedPreferencesHelper.getValueByKey(
				CheckPayPsdHongBao.this, "userId");
		if (userId != null && !userId.equals("")) {
			ValidateRedBagPsdTask psdTask = new ValidateRedBagPsdTask(
					CheckPayPsdHongBao.this, CheckPayPsdHongBao.this, userId);
			psdTask.execute(new Void[0]);
		}
	}

	/**
	 * Starts the send task only when a user id was cached in initViews; otherwise the call does
	 * nothing and shows no message.
	 */
	final void sendHongBao() {
		if (userId != null && !userId.equals("")) {
			SendRedBagTask sendRedBagTask = new SendRedBagTask(this,
					CheckPayPsdHongBao.this);
			sendRedBagTask.execute(new Void[0]);
		}
	}

}
