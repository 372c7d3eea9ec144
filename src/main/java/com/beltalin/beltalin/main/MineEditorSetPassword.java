/*
 * Changes the login password using old, new and confirm fields. On save, the new and confirm
 * values are compared exactly; if they match, PasswordUpdateTask gets all three, otherwise a
 * mismatch toast is shown.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.R;

public class MineEditorSetPassword extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private Button saveButton;
	private EditText oldPassword;
	private EditText newPassword;
	private EditText confirmPassword;

	@Override
	protected void onCreate(Bundle Bundle) {
		super.onCreate(Bundle);
		setContentView(R.layout.mine_editor_set_password);
		initViews();
	}

	private void initViews() {
		confirmPassword = (EditText) findViewById(R.id.et_confirm_password);
		newPassword = (EditText) findViewById(R.id.et_new_password);
		oldPassword = (EditText) findViewById(R.id.et_old_password);
		saveButton = (Button) findViewById(R.id.bt_set_password);
		backButton = (ImageView) findViewById(R.id.iv_rl_back);
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_rl_back:
			finish();
			break;

		case R.id.bt_set_password:
			String oldPass = oldPassword.getText().toString();
			String newPass = newPassword.getText().toString();
			String confirmPass= confirmPassword.getText().toString();
			// String.equals is exact and case-sensitive; two empty fields are equal and so pass
			// this check.
			if(newPass.equals(confirmPass)){
			PasswordUpdateTask task = new PasswordUpdateTask(
					MineEditorSetPassword.this, MineEditorSetPassword.this,
					oldPass, newPass, confirmPass);
			task.execute(new Void[0]);
			}else{
				CustomToast.showToast(MineEditorSetPassword.this, "两次密码不一致", 1000);
			}
			break;
		}
	}
}
