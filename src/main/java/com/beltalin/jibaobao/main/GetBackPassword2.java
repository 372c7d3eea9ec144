/*
 * Runs the second step of password recovery, choosing between phone and e-mail verification from
 * the extras passed in the launching intent. initViews reads the extras, decides the method, fills
 * the greeting and contact labels and then wires clicks to onClick. The next button either checks
 * the typed phone code or asks for an e-mail code, and the get-code button starts a countdown
 * before requesting a phone code. A result code of 2 from a later screen is passed upward so that
 * this screen closes with it.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.util.TimeCount;

public class GetBackPassword2 extends Activity implements OnClickListener {
	private String nickName;
	/**
	 * 获得验证码按钮
	 */
	private Button getCodeButton;
	
	private EditText codeInput;
	Button nextButton;
	RelativeLayout verifyLayout;
	TextView verifyMethodView;
	/**
	 * Its initial value is always replaced in initViews before any click can read it.
	 */
	boolean usePhone = true;
	TextView contactView;
	private ImageView backIcon;
	private TextView nickLabel;
	String phone;
	String email;
	String userName;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.find_password_01);
		initViews();
	}

	private void initViews() {
		intent = getIntent();
		nickName = intent.getStringExtra("nickName");
		phone = intent.getStringExtra("phoneMob");
		email = intent.getStringExtra("email");
		userName=intent.getStringExtra("userName");
		// A phone counts as missing when it is null, empty or the literal text "null", and the
		// screen then switches to the e-mail way.
		if(phone == null || "null".equals(phone) || "".equals(phone))
		{
			usePhone = false;
		} else {
			usePhone = true;
		}
		
		codeInput = (EditText) findViewById(AppResources.IdRes.et_getbackpsd_yanzheng);
		nickLabel = (TextView) findViewById(AppResources.IdRes.tv_getbackpsd_nick);
		contactView = (TextView)findViewById(AppResources.IdRes.tv_getbackpsd_phone);
		verifyMethodView = (TextView)findViewById(AppResources.IdRes.tv_fangshi);
		backIcon = (ImageView) findViewById(AppResources.IdRes.iv_back);
		nextButton = (Button)findViewById(AppResources.IdRes.bt_getbackpsd_next);
		getCodeButton = (Button)findViewById(AppResources.IdRes.bt_getbackpsd_getyanzheng);
		verifyLayout = (RelativeLayout)findViewById(AppResources.IdRes.rl_yangzheng);
		
		//显示昵称
		if(nickName != null && !"".equals(nickName) && !"null".equals(nickName))
		{
			nickLabel.setText(nickName+"，您好");
		} else {
			nickLabel.setText(userName+"，您好");
		}
		
		// The label that names the method and the contact line are set together, so both always
		// describe the same way.
		if(usePhone)
		{
			contactView.setText(StringUtils.getHidPhone(phone));
			verifyMethodView.setText("手机");
		} else {
			contactView.setText(StringUtils.getHidEmail(email));
			verifyMethodView.setText("邮箱");
		}
		//设置监听器
		setClickListeners();
	}

	private void setClickListeners() {
		verifyMethodView.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	/**
	 * The activity is passed twice to the task, once in each of its first two parameters.
	 */
	private void verifyPhoneCode(String phone, String getyanzheng) {
		VerifyPhoneCodeTask task = new VerifyPhoneCodeTask(this, this, phone, getyanzheng);
		task.execute();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == AppResources.IdRes.bt_getbackpsd_next)
		{
			String yanzheng = codeInput.getText().toString();
			// On the phone way only an exactly empty entry is rejected here; whitespace-only input
			// is passed on to the check. The e-mail way hides the code row and needs no code.
			if(usePhone && "".equals(yanzheng))
			{
				CustomToast.showToast(this, "验证码不能为空", 1000);
				return ;
			}
			if(usePhone) {
				verifyPhoneCode(phone, yanzheng);
			} else {
				verifyEmailCode();
			}
		} else if(id == AppResources.IdRes.bt_getbackpsd_getyanzheng)
		{
			// This button is wired for the phone way; it does not check usePhone before requesting
			// a code.
			requestPhoneCode();
		} else if (id == AppResources.IdRes.iv_back) {
			finish();
		} else if(id == AppResources.IdRes.tv_fangshi) {
			// Tapping the method label opens a list built from an array resource, and
			// VerifyMethodClickListener handles the item that is picked.
			new AlertDialog.Builder(this).setItems(AppResources.ArrayRes.items_dialog_getpsd, new VerifyMethodClickListener(this)).show();
		}
	}

	/**
	 * 获得手机验证码
	 */
	private void requestPhoneCode() {
		// The countdown is bound to the get-code button and started before the request task runs,
		// so it starts even if the request later fails.
		TimeCount tc = TimeCount.getInstance(getCodeButton);
		tc.start();
		new RequestPhoneCodeTask(this, this).execute();
	}

	/**
	 * No code is read from the input here; the e-mail way only runs RequestEmailCodeTask.
	 */
	private void verifyEmailCode() {
			new RequestEmailCodeTask(this, this).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 2 is forwarded with setResult before finish, so each screen in the recovery chain
		// that checks for it closes in turn.
		if(resultCode == 2)
		{
			setResult(2);
			finish();
		}
	}
}
