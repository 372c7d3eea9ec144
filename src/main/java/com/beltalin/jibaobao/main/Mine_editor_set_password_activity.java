/*
 * Lets the user change the login password by typing the old one and then the new one twice. The
 * only local check is that the two new entries match. On a match the three strings go to
 * PasswordUpdateTask, which runs asynchronously; otherwise a toast reports the mismatch and
 * nothing is sent.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.util.CustomToast;

public class Mine_editor_set_password_activity extends Activity implements View.OnClickListener {

	private EditText confirmPasswordInput;
	private EditText newPasswordInput;
	private ImageView backIcon;
	private EditText oldPasswordInput;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.set_new_password_layout);
		initViews();
	}

	private void initViews() {
		confirmPasswordInput = (EditText) findViewById(AppResources.IdRes.et_confirm_password);
		newPasswordInput = (EditText) findViewById(AppResources.IdRes.et_new_password);
		oldPasswordInput = (EditText) findViewById(AppResources.IdRes.et_old_password);
		submitButton = (Button) findViewById(AppResources.IdRes.bt_set_password);
		backIcon = (ImageView) findViewById(AppResources.IdRes.iv_rl_back);

		submitButton.setOnClickListener(this);
		backIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == AppResources.IdRes.iv_rl_back) {
			finish();
		} else if (id == AppResources.IdRes.bt_set_password) {
			// The old password is read but not compared here; it is only passed through to the
			// task.
			String oldPassword = oldPasswordInput.getText().toString();
			String password = newPasswordInput.getText().toString();
			String confirmPassword = confirmPasswordInput.getText().toString();

			// Exact, case-sensitive comparison, so two empty fields also match and are submitted.
			if (password.equals(confirmPassword)) {
				new PasswordUpdateTask(this, this, oldPassword, password, confirmPassword).execute(new Void[0]);
			} else {
				CustomToast.showToast(this, "两次密码不一致", 1000);
			}
		}
	}
}
