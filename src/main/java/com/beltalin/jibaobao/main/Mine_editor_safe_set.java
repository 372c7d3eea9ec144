/*
 * Shows the account's security settings (phone binding, login password and payment password), each
 * as a tappable row with a status label. initViews fills the labels from the launching intent's
 * extras. A row tap routes to a phone-binding screen or a phone-verification screen.
 * onActivityResult rewrites the labels from what those screens return. phoneBindStatus is the
 * shared state: every row click reads it, and it becomes "1" once a result reports a phone.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.util.StringUtils;

public class Mine_editor_safe_set extends Activity implements View.OnClickListener{

	private TextView phoneStatusText;
	private TextView passwordStatusText;
	private TextView payPasswordStatusText;
	private ImageView backIcon;
	private Intent intent;
	/**
	 * Raw phone number taken from the intent and forwarded to the verification screen; only a
	 * masked form is displayed.
	 */
	private String phone;
	/**
	 * Bind flag kept as a string: "0" means no phone is bound, and any other value counts as
	 * bound. onActivityResult updates it so that later clicks take the verify path.
	 */
	private String phoneBindStatus;
	private RelativeLayout phoneLayout;
	private RelativeLayout passwordLayout;
	private RelativeLayout payPasswordLayout;
	
	/**
	 * Sent as the "type" extra so the next screen knows which row was tapped: 0 for phone, 1 for
	 * login password, 2 for payment password.
	 */
	public static final int TYPE_PHONE = 0;
	public static final int TYPE_PASSWORD = 1;
	public static final int TYPE_PAY_PASSWORD = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.mine_editor_password_layout);
		initViews();
	}

	private void initViews() {
		phoneStatusText = (TextView)findViewById(AppResources.IdRes.tv_phone_bind);
		passwordStatusText = (TextView)findViewById(AppResources.IdRes.tv_psd_set);
		payPasswordStatusText = (TextView)findViewById(AppResources.IdRes.tv_psd2_set);
		backIcon = (ImageView)findViewById(AppResources.IdRes.mine_set_back);
		phoneLayout = (RelativeLayout)findViewById(AppResources.IdRes.rl_mel_phone);
		passwordLayout = (RelativeLayout)findViewById(AppResources.IdRes.rl_mel_password);
		payPasswordLayout = (RelativeLayout)findViewById(AppResources.IdRes.rl_mel_pay_password);
		
		// The phoneBindStatus, psd and psd2 extras must all be present, because each is
		// dereferenced with equals and none is checked for null first.
		phoneBindStatus = getIntent().getStringExtra("phoneBindStatus");
		phone = getIntent().getStringExtra("phone");
		if (phoneBindStatus.equals("0")){
			phoneStatusText.setText("未绑定");
		} else {
			// Bound: the number is shown through StringUtils.getHidPhone rather than in full, and
			// greyed like the other rows that are set.
			String hiddenPhone = StringUtils.getHidPhone(getIntent().getStringExtra("phone"));
			phoneStatusText.setText(hiddenPhone);
			phoneStatusText.setTextColor(getResources().getColor(AppResources.ColorRes.color_gray));
		}
		
		// A non-empty psd extra marks the login password as set; an empty one leaves the layout's
		// default label and colour. psd2 below works the same way for the payment password.
		if (!getIntent().getStringExtra("psd").equals("")){
			passwordStatusText.setText("已设置");
			passwordStatusText.setTextColor(getResources().getColor(AppResources.ColorRes.color_gray));
		}
		
		if (!getIntent().getStringExtra("psd2").equals("")){
			payPasswordStatusText.setText("已设置");
			payPasswordStatusText.setTextColor(getResources().getColor(AppResources.ColorRes.color_gray));
		}
		
		backIcon.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		payPasswordLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if (id == AppResources.IdRes.mine_set_back) {
			finish();
		} else if (id == AppResources.IdRes.rl_mel_phone) {
			// All three rows follow the same rule. With no phone bound, they open
			// Mine_bander_phone and show a bind-first toast; otherwise they open
			// YanzhengPhoneActivity with the phone. All use request code 2 and differ only in the
			// type extra.
			if (phoneBindStatus.equals("0")){
				intent = new Intent(this,Mine_bander_phone.class);
				intent.putExtra("type", TYPE_PHONE);
				startActivityForResult(intent, 2);
				Toast.makeText(this, "请先绑定手机号码", Toast.LENGTH_SHORT).show();
			} else {
				intent = new Intent(this,YanzhengPhoneActivity.class);
				intent.putExtra("type", TYPE_PHONE);
				intent.putExtra("phone", phone);
				startActivityForResult(intent, 2);
			}
		} else if (id == AppResources.IdRes.rl_mel_password) {
			if (phoneBindStatus.equals("0")){
				intent = new Intent(this,Mine_bander_phone.class);
				intent.putExtra("type", TYPE_PASSWORD);
				startActivityForResult(intent, 2);
				Toast.makeText(this, "请先绑定手机号码", Toast.LENGTH_SHORT).show();
			} else {
				intent = new Intent(this,YanzhengPhoneActivity.class);
				intent.putExtra("type", TYPE_PASSWORD);
				intent.putExtra("phone", phone);
				startActivityForResult(intent, 2);
			}
		} else if (id == AppResources.IdRes.rl_mel_pay_password) {
			if (phoneBindStatus.equals("0")){
				intent = new Intent(this,Mine_bander_phone.class);
				intent.putExtra("type", TYPE_PAY_PASSWORD);
				startActivityForResult(intent, 2);
				Toast.makeText(this, "请先绑定手机号码", Toast.LENGTH_SHORT).show();
			} else {
				intent = new Intent(this,YanzhengPhoneActivity.class);
				intent.putExtra("phone", phone);
				intent.putExtra("type", TYPE_PAY_PASSWORD);
				startActivityForResult(intent, 2);
			}
		} 

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is inspected, not requestCode. Code 1 marks the login password set,
		// 3 marks the payment password set, and 4 touches only the phone row. Each of the three
		// also shows the returned phone masked and sets phoneBindStatus to "1". Any other code,
		// including a cancel, leaves the screen as it was.
		if (resultCode == 1) {
			passwordStatusText.setText("已设置");
			passwordStatusText.setTextColor(getResources().getColor(AppResources.ColorRes.color_gray));
			// Codes 1, 3 and 4 expect the returned intent to carry a phone extra.
			String str = StringUtils.getHidPhone(data.getStringExtra("phone"));
			phoneStatusText.setText(str);
			phoneBindStatus = "1";
			phoneStatusText.setTextColor(getResources().getColor(AppResources.ColorRes.color_gray));
		} else if (resultCode == 3) {
			payPasswordStatusText.setText("已设置");
			payPasswordStatusText.setTextColor(getResources().getColor(AppResources.ColorRes.color_gray));
			String str = StringUtils.getHidPhone(data.getStringExtra("phone"));
			phoneStatusText.setText(str);
			phoneBindStatus = "1";
			phoneStatusText.setTextColor(getResources().getColor(AppResources.ColorRes.color_gray));
		}else if(resultCode == 4){
			String str = StringUtils.getHidPhone(data.getStringExtra("phone"));
			phoneStatusText.setText(str);
			phoneBindStatus = "1";
			phoneStatusText.setTextColor(getResources().getColor(AppResources.ColorRes.color_gray));
		}
	}
}
