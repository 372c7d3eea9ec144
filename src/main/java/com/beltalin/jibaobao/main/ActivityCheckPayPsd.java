/*
 * Pay-password entry screen. The custom keyboard opens at once and reopens whenever the input row
 * is touched. Commit starts ValidatePayPsdTask for the stored user, and back simply finishes. The
 * static forgotPassword helper is shared with the other pay-password screens: it routes the user
 * either to phone binding or to phone verification, depending on the stored bind status.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.util.KeyboardUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

/**
 * 输入支付密码：验证通过后以结果码 200 返回，extra payPsd 为输入的密码
 */
public class ActivityCheckPayPsd extends Activity implements View.OnClickListener, View.OnTouchListener {
	String payPsd;
	KeyboardUtil keyboard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.beltalin.jibaobao.R.layout.check_paypsd);
		LinearLayout inputLayout = (LinearLayout) findViewById(AppResources.IdRes.layout_input_ck);
		keyboard = new KeyboardUtil(this, this, inputLayout, new PayPasswordInputListener2(this));
		keyboard.showKeyboard();
		inputLayout.setOnTouchListener(this);
		findViewById(AppResources.IdRes.iv_back_ck).setOnClickListener(this);
		findViewById(AppResources.IdRes.bt_commit_ck).setOnClickListener(this);
		findViewById(AppResources.IdRes.tv_wangji_ck).setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		keyboard.showKeyboard();
		// Returning false leaves the touch unconsumed, so the view's normal handling still runs
		// after the keyboard is shown.
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.iv_back_ck) {
			finish();
		} else if (id == AppResources.IdRes.bt_commit_ck) {
			String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
			// Without a stored userId, the commit button does nothing.
			if (userId != null && !userId.equals("")) {
				new ValidatePayPsdTask(this, this, userId).execute(new Void[0]);
			}
		} else if (id == AppResources.IdRes.tv_wangji_ck) {
			forgotPassword(this);
		}
	}

	/**
	 * 忘记支付密码：未绑定手机先去绑定，已绑定则验证手机（type 2 为重设支付密码）
	 */
	static void forgotPassword(Activity activity) {
		String bindStatus = SharedPreferencesHelper.getValueByKey(activity, "bind_status");
		Intent intent;
		// Only the exact value 0 leads to phone binding. A missing bind_status is null and takes
		// the verify branch.
		if ("0".equals(bindStatus)) {
			intent = new Intent(activity, Mine_bander_phone.class);
			Toast.makeText(activity, "请先绑定手机号码", Toast.LENGTH_SHORT).show();
		} else {
			intent = new Intent(activity, YanzhengPhoneActivity.class);
			// The stored bind_mob goes along as the extra phone.
			intent.putExtra("phone", SharedPreferencesHelper.getValueByKey(activity, "bind_mob"));
		}
		// Added on both branches, whichever screen opens.
		intent.putExtra("type", 2);
		activity.startActivity(intent);
	}
}
