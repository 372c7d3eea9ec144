/*
 * Pay-password screen for sending a red packet. onCreate copies type, amount, count, balance type
 * and message from the intent extras and reads the stored userId. Commit starts
 * PasswordValidateTask. onPasswordVerified then starts SendRedEnvelopeTask, which works from these
 * same fields. Back finishes, and the forgot link reuses ActivityCheckPayPsd.forgotPassword.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.util.KeyboardUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

/**
 * 发红包时输入支付密码：验证通过后发出红包
 */
public class ActivityCheckPayPsd_HongBao extends Activity implements View.OnClickListener {
	String payPassword;
	KeyboardUtil keyboardUtil;
	String userId;
	/** 红包类型、金额、个数、支付方式、祝福语，由发红包页面传入 */
	String redType, amount, count, balanceType, desc;
	String redId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.beltalin.jibaobao.R.layout.check_pay_psd_hongbao);
		// getExtras returns null when the intent carries no extras, and the next line would then
		// throw. A single missing key only leaves its field null.
		Bundle extras = getIntent().getExtras();
		redType = extras.getString("type");
		amount = extras.getString("jine");
		count = extras.getString("num");
		balanceType = extras.getString("yueType");
		desc = extras.getString("desc");
		// Read once at creation; the commit button checks this saved value.
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		LinearLayout inputLayout = (LinearLayout) findViewById(AppResources.IdRes.layout_input_ck);
		keyboardUtil = new KeyboardUtil(this, this, inputLayout, new PasswordInputListener2(this));
		keyboardUtil.showKeyboard();
		inputLayout.setOnTouchListener(new KeyboardTouchListener2(this));
		findViewById(AppResources.IdRes.iv_back_ck).setOnClickListener(this);
		findViewById(AppResources.IdRes.bt_commit_ck).setOnClickListener(this);
		findViewById(AppResources.IdRes.tv_wangji_ck).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.iv_back_ck) {
			finish();
		} else if (id == AppResources.IdRes.bt_commit_ck) {
			// Without a stored userId, commit does nothing and no task starts.
			if (userId != null && !userId.equals("")) {
				new PasswordValidateTask(this, this, userId).execute(new Void[0]);
			}
		} else if (id == AppResources.IdRes.tv_wangji_ck) {
			ActivityCheckPayPsd.forgotPassword(this);
		}
	}

	/**
	 * 支付密码验证通过：发出红包
	 */
	void onPasswordVerified() {
		// Each call starts a new send task, so a second verified call sends a second request.
		new SendRedEnvelopeTask(this, this).execute(new Void[0]);
	}
}
