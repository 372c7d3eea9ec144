/*
 * Screen where the user types the payment password on a custom keypad before a payment goes
 * through. initViews caches the phone-binding state from shared preferences, builds a KeyboardUtil
 * over the input layout with a PayPsdInputListener, and shows it. Commit starts a
 * ValidatePayPsdTask for the stored user id. The forgot-password link goes either to phone binding
 * or to phone verification, depending on the cached bind status.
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

public class CheckPayPsd extends Activity implements View.OnClickListener {
	private ImageView backImage;
	private TextView forgotText;
	private Button commitButton;
	private LinearLayout inputLayout;
	String pendingValue;
	private String bindStatus;
	private String bindMob;
	KeyboardUtil keyboard;

	public static final int TYPE_FIRST = 0;
	public static final int TYPE_SECOND = 1;
	public static final int TYPE_THIRD = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_paypsd);
		initViews();
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.iv_back_ck);
		inputLayout = (LinearLayout) findViewById(R.id.layout_input_ck);
		commitButton = (Button) findViewById(R.id.bt_commit_ck);
		forgotText = (TextView) findViewById(R.id.tv_wangji_ck);
		// Binding values are read once here, so changes made on the screens opened from the forgot
		// link are not seen until this activity is recreated.
		bindMob = SharedPreferencesHelper.getValueByKey(CheckPayPsd.this, "bind_mob");
		bindStatus = SharedPreferencesHelper.getValueByKey(CheckPayPsd.this,
				"bind_status");
		keyboard = new KeyboardUtil(this, CheckPayPsd.this, inputLayout,
				new PayPsdInputListener(CheckPayPsd.this));
		keyboard.showKeyboard();
		setListeners();
	}
	
	private void setListeners() {
		commitButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
		forgotText.setOnClickListener(this);
		inputLayout.setOnTouchListener(new PayPsdTouchListener(this));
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
			// Calls equals on the cached value, so a null bind_status throws here.
			if (bindStatus.equals("0")) {
				// 没有绑定手机
				Intent intent = new Intent(CheckPayPsd.this, DJKMineBanderPhone.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				Toast.makeText(CheckPayPsd.this, "请先绑定手机号码", Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent intent = new Intent(CheckPayPsd.this,
						DJKYanZhengPhone.class);
				intent.putExtra("phone", bindMob);
				// Type 2 is also sent on the binding branch above, so both target screens receive
				// the same mode.
				intent.putExtra("type", 2);
				startActivity(intent);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Rereads userId from preferences on each submit; if it is null or empty, the tap does nothing
	 * and shows no message.
	 */
	private void submitPassword() {
		String userId=SharedPreferencesHelper.getValueByKey(CheckPayPsd.this, "userId");
		if (userId!=null && !userId.equals("")) {
			ValidatePayPsdTask psdTask=new ValidatePayPsdTask(CheckPayPsd.this, CheckPayPsd.this, userId);
			psdTask.execute(new Void[0]);
		}		
	}

}
