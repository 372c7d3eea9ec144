/*
 * Transfer screen that shows an amount passed in by the caller, collects the payment password from
 * CheckPayPsd and starts a TransferTask for the stored user. The binding status and phone number
 * saved in preferences choose where the forgot-password link leads. payPsd and et_zz_jine are
 * package-visible fields, filled here and left for TransferTask to use.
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

import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.R;

public class ZhuanZhang extends Activity implements View.OnClickListener {
	/**
	 * Sent as the "type" extra to the phone-binding and phone-verification screens.
	 */
	public static final int TYPE_TRANSFER = 2;

	/** 付款密码 */
	private TextView tv_zz_psd;
	/** 返回 */
	private ImageView iv_back;
	/** 确认转账 */
	private Button bt_commit;
	/** 金额 */
	private TextView tv_zz_jine;
	/** 新的金额 */
	EditText et_zz_jine;
	/**
	 * Set only in onActivityResult, so it stays null until a password has been returned.
	 */
	String payPsd;
	/** 忘记密码 */
	private TextView tv_wangji;
	private String bindStatus;
	private String bind_mob;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuan_zhang);
		initViews();
	}

	/**
	 * 初始化事件
	 */
	private void initViews() {
		tv_zz_psd = (TextView) findViewById(R.id.tv_zz_psd);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		bt_commit = (Button) findViewById(R.id.bt_commit);
		tv_zz_jine = (TextView) findViewById(R.id.tv_zz_jine);
		et_zz_jine = (EditText) findViewById(R.id.et_zz_jine);
		// The displayed amount comes from the "jine" intent extra.
		tv_zz_jine.setText(this.getIntent().getStringExtra("jine"));
		tv_wangji = (TextView) findViewById(R.id.tv_wangji);
		// The bound phone and binding status are read once at creation and not reloaded on resume.
		bind_mob = SharedPreferencesHelper.getValueByKey(this,
				"bind_mob");
		bindStatus = SharedPreferencesHelper.getValueByKey(this,
				"bind_status");
		this.setListeners();
	}

	private void setListeners() {
		tv_zz_psd.setOnClickListener(this);
		bt_commit.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		tv_wangji.setOnClickListener(this);
	}

	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.tv_zz_psd:
			// Request code 3 must match the check in onActivityResult.
			this.startActivityForResult(new Intent(ZhuanZhang.this,
					CheckPayPsd.class),
					3);
			break;
		case R.id.bt_commit:
			this.submitTransfer();
			break;
		case R.id.tv_wangji:
			// A status of "0" sends the user to bind a phone first. Any other value goes to phone
			// verification with the stored number.
			if (bindStatus.equals("0")) {
				Intent intent = new Intent(this, DJKMineBanderPhone.class);
				intent.putExtra("type", TYPE_TRANSFER);
				startActivity(intent);
				Toast.makeText(this, "请先绑定手机号码", Toast.LENGTH_SHORT).show();
			} else {
				Intent fowgetPwdIntent = new Intent(this,
						DJKYanZhengPhone.class);
				fowgetPwdIntent.putExtra("phone", this.bind_mob);
				fowgetPwdIntent.putExtra("type", TYPE_TRANSFER);
				this.startActivity(fowgetPwdIntent);
			}
			break;
		default:
			break;
		}
	}

	private void submitTransfer() {
		String userId = SharedPreferencesHelper.getValueByKey(ZhuanZhang.this,
				"userId");
		// Without a stored userId the commit button does nothing and shows no message.
		if (userId != null && !userId.equals("")) {
			new TransferTask(this, this, userId).execute(new Void[0]);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request code 3 and the result code 200 must match. The field then masks the
		// password with asterisks instead of showing it.
		if (requestCode == 3
				&& resultCode == 200) {
			payPsd = data.getStringExtra("payPsd");
			tv_zz_psd.setText("******");
		}

	}
}
