/*
 * Shows whether a phone number is bound and whether a login password and a payment password are
 * set, using the "phoneBindStatus", "phone", "psd" and "psd2" extras. Tapping any of the three
 * rows opens DJKMineBanderPhone when no number is bound, or DJKYanZhengPhone with the shown number
 * when one is. Each launch uses request code 2 and a type of 0, 1 or 2 matching the row. Returned
 * result codes 1, 3 and 4 update the status texts and mark the phone as bound. Result code 22 is
 * set in onCreate and again in onDestroy.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;

public class DJKMineEditorSafeSet extends Activity implements View.OnClickListener {

	// 标题栏
	// 返回
	private ImageView backImage;
	// 修改手机号
	private TextView phoneView;// 手机号显示
	private RelativeLayout phoneLayout;
	// 修改密码
	private TextView passwordView;// 密码显示
	private RelativeLayout passwordLayout;// 密码
	// 修改密码2
	private TextView payPasswordView;
	private RelativeLayout payPasswordLayout;// 支付密码

	/**
	 * The value "0" means no phone is bound, and any other string counts as bound. equals is
	 * called on it directly, so the "phoneBindStatus" extra must be present.
	 */
	private String phoneBindStatus;
	private String phone;
	/**
	 * Passed as the "type" extra to the bind and verify screens to say which row started the flow.
	 */
	public static final int TYPE_PHONE = 0;
	public static final int TYPE_PASSWORD = 1;
	public static final int TYPE_PAY_PASSWORD = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dajike_mine_editor_safe_set);
		// Result 22 is set before anything else, so the caller receives it even if the user leaves
		// straight away.
		setResult(22);
		initViews();
	}

	private void initViews() {
		// 内容
		phoneView = (TextView) findViewById(R.id.tv_phone_bind);
		passwordView = (TextView) findViewById(R.id.tv_psd_set);
		payPasswordView = (TextView) findViewById(R.id.tv_psd2_set);
		// 标题栏
		backImage = (ImageView) findViewById(R.id.mine_set_back);
		// layout
		phoneLayout = (RelativeLayout) findViewById(R.id.rl_mel_phone);
		passwordLayout = (RelativeLayout) findViewById(R.id.rl_mel_password);
		payPasswordLayout = (RelativeLayout) findViewById(R.id.rl_mel_pay_password);
		// 绑定和设置判断
		phoneBindStatus = getIntent().getStringExtra("phoneBindStatus");
		phone = getIntent().getStringExtra("phone");
		// 0 代表未绑定
		if (phoneBindStatus.equals("0")) {
			phoneView.setText("未绑定");
		} else {
			phoneView.setText(getIntent().getStringExtra("phone"));
			phoneView.setTextColor(getResources().getColor(R.color.color_gray));
		}
		// 密码是否设置 0 代表未设置 1代表已设置
		String psd = getIntent().getStringExtra("psd");
		// isNotEmpty guards the parse: "1" shows set in gray and "0" shows unset in red. Any other
		// number leaves the layout text unchanged, and a non-numeric value makes parseInt throw.
		if (StringUtils.isNotEmpty(psd) && Integer.parseInt(psd) == 1) {
			passwordView.setText("已设置");
			passwordView.setTextColor(getResources().getColor(R.color.color_gray));
		} else if (StringUtils.isNotEmpty(psd) && Integer.parseInt(psd) == 0) {
			passwordView.setText("未设置");
			passwordView.setTextColor(getResources().getColor(R.color.red));
		}
		// 支付密码是否设置 1已设置 0未设置
		String psd2 = getIntent().getStringExtra("psd2");
		// Same rules as the login password above, applied to the "psd2" extra.
		if (StringUtils.isNotEmpty(psd2) && Integer.parseInt(psd2) == 1) {
			payPasswordView.setText("已设置");
			payPasswordView.setTextColor(getResources().getColor(R.color.color_gray));
		} else if (StringUtils.isNotEmpty(psd2) && Integer.parseInt(psd2) == 0) {
			payPasswordView.setText("未设置");
			payPasswordView.setTextColor(getResources().getColor(R.color.red));
		}
		// 事件
		backImage.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		payPasswordLayout.setOnClickListener(this);

	}

	/**
	 * One shared field, overwritten by each row click before it is used to launch a screen.
	 */
	private Intent intent;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_set_back:
			finish();
			break;
		case R.id.rl_mel_phone:
			// 未绑定时跳转到绑定页面, 已绑定时跳转到验证页面
			if (phoneBindStatus.equals("0")) {
				intent = new Intent(this, DJKMineBanderPhone.class);
				intent.putExtra("type", 0);
				startActivityForResult(intent, 2);
				// The toast is shown after the bind screen has been launched, telling the user a
				// number must be bound first.
				CustomToast.showToast(this, "请先绑定手机号码", 800);
			} else {
				intent = new Intent(this, DJKYanZhengPhone.class);
				intent.putExtra("type", 0);
				// The number is taken from the text view, not the "phone" field, so it reflects
				// any number returned by an earlier result. It is put into the intent as a
				// CharSequence.
				intent.putExtra("phone", phoneView.getText());
				startActivityForResult(intent, 2);
			}
			break;
		case R.id.rl_mel_password:
			if (phoneBindStatus.equals("0")) {
				intent = new Intent(this, DJKMineBanderPhone.class);
				intent.putExtra("type", TYPE_PASSWORD);
				startActivityForResult(intent, 2);
				CustomToast.showToast(this, "请先绑定手机号码", 800);
			} else {
				intent = new Intent(this, DJKYanZhengPhone.class);
				intent.putExtra("type", TYPE_PASSWORD);
				intent.putExtra("phone", phoneView.getText());
				startActivityForResult(intent, 2);
			}
			break;
		case R.id.rl_mel_pay_password:
			if (phoneBindStatus.equals("0")) {
				intent = new Intent(this, DJKMineBanderPhone.class);
				intent.putExtra("type", TYPE_PAY_PASSWORD);
				startActivityForResult(intent, 2);
				CustomToast.showToast(this, "请先绑定手机号码", 800);
			} else {
				intent = new Intent(this, DJKYanZhengPhone.class);
				intent.putExtra("phone", phoneView.getText());
				intent.putExtra("type", TYPE_PAY_PASSWORD);
				startActivityForResult(intent, 2);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 修改密码成功
		if (resultCode == 1) {
			passwordView.setText("已设置");
			passwordView.setTextColor(getResources().getColor(R.color.color_gray));
			String phone = data.getStringExtra("phone");
			phoneView.setText(phone);
			phoneBindStatus = "1";
			phoneView.setTextColor(getResources().getColor(R.color.color_gray));
		} else if (resultCode == 3) {// 支付密码修改或者设置成功
			payPasswordView.setText("已设置");
			payPasswordView.setTextColor(getResources().getColor(R.color.color_gray));
			String phone = data.getStringExtra("phone");
			phoneView.setText(phone);
			phoneBindStatus = "1";
			phoneView.setTextColor(getResources().getColor(R.color.color_gray));
		} 
		else if(resultCode==4){
			String phone = data.getStringExtra("phone");
			phoneView.setText(phone);
			phoneBindStatus = "1";
			phoneView.setTextColor(getResources().getColor(R.color.color_gray));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setResult(22);
	}
}
