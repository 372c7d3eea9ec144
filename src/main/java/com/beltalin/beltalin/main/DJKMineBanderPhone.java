/*
 * Lets the user enter a phone number, request an SMS code for it and submit the number with the
 * code to bind it. Both actions check the number's format with CheckUtil first. Requesting a code
 * also starts a countdown on the code button. onActivityResult reacts to result codes 1 and 3 by
 * returning the typed number to this screen's caller under "phone" and closing. The "type" extra
 * decides the title and hint.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.TimeCount;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.util.CheckUtil;

public class DJKMineBanderPhone extends Activity implements View.OnClickListener {
	// 绑定手机号或者修改手机号
	private TextView titleView;// 标题
	private ImageView backImage;// 返回
	private EditText phoneEdit;// 手机号
	private EditText codeEdit;// 验证码
	private Button codeButton;// 获取验证码
	private Button confirmButton;// 确定按钮
	int type;
	String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dajike_yanzhengphone);
		initViews();
	}

	private void initViews() {
		// An absent "type" extra defaults to 0, so it behaves like the explicit bind-new-number
		// case below.
		type = getIntent().getIntExtra("type", 0);
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		titleView = (TextView) findViewById(R.id.tv_bind_title);
		phoneEdit = (EditText) findViewById(R.id.et_bind_mob);
		codeEdit = (EditText) findViewById(R.id.et_bind_yanzheng);
		codeButton = (Button) findViewById(R.id.bt_get_bind_yanzheng);
		confirmButton = (Button) findViewById(R.id.bt_yanzheng);
		backImage = (ImageView) findViewById(R.id.mine_set_back);
		// 设置标题文字内容和手机号码
		phoneEdit.setText(getIntent().getStringExtra("phone"));
		// Only type 0 changes the title and hint. Any other type keeps the layout's own text,
		// while the field is still pre-filled with the "phone" extra.
		if (type == 0) {
			titleView.setText("绑定新号码");
			phoneEdit.setHint("请输入您的新手机号");
		}
		// 点事件
		backImage.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.mine_set_back:
			finish();
			break;
		// 获取验证码
		case R.id.bt_get_bind_yanzheng:
			requestCode();
			break;
		// 完成验证
		case R.id.bt_yanzheng:
			submitBind();
			break;
		default:
			break;
		}

	}

	// 提交绑定
	private void submitBind() {
		String phone = phoneEdit.getText().toString();
		String code = codeEdit.getText().toString();
		// Only the phone format is checked before submitting. The code field is sent as typed,
		// even when empty.
		if (CheckUtil.checkPhoneStyle(this, phoneEdit)) {
			new BindPhoneTask(this, this, phone, code).execute(new Void[0]);
		} else {
			Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
		}
	}

	// 请求验证码
	private void requestCode() {
		String phone = phoneEdit.getText().toString();
		if (CheckUtil.checkPhoneStyle(this, phoneEdit)) {
			// The countdown starts before the SMS task is launched, so the button is timed out
			// even if the request then fails.
			TimeCount.getInstance(codeButton).start();
			new BindPhoneSmsTask(this, this, phone).execute(new Void[0]);
		} else {
			CustomToast.showToast(this, "手机号码格式不正确", 800);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reply intent is built for every result, but it is only passed on when the result
		// code is 1 or 3. Example: the child returns 3, so this screen sets result 3 with the
		// typed phone and finishes.
		Intent intent = new Intent();

		intent.putExtra("phone", phoneEdit.getText().toString());
		// 结果码为1或3时回传手机号并关闭页面
		if (resultCode == 1) {
			setResult(1, intent);
			finish();
		} else if (resultCode == 3) {
			setResult(3, intent);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setResult(9);
	}
}
