/*
 * Lets the user set a new password after recovery. The phone, code and userName extras are read
 * when the screen is created. The confirm button starts ResetPasswordTask only when both password
 * fields match, and the back image closes the screen.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.beltalin.beltalin.R;

public class GetBackPassword3 extends Activity implements View.OnClickListener {
	private Button bt;
	private ImageView iv_back;
	private EditText et_new_password,et_confirm_password;
	/**
	 * Copied from the launching intent in init(); each is null if the caller did not supply that
	 * extra.
	 */
	String phone,code,userName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getback_password3);
		init();
	}

	private void init() {
		phone=getIntent().getStringExtra("phone");
		code=getIntent().getStringExtra("code");
		userName=getIntent().getStringExtra("userName");
		et_confirm_password= (EditText) findViewById(R.id.et_confirm_password);
		et_new_password= (EditText) findViewById(R.id.et_new_password);
		bt=(Button)findViewById(R.id.bt_set_password);
		iv_back=(ImageView)findViewById(R.id.iv_rl_back);
		addListener();
	}

	private void addListener() {
		bt.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_set_password:
			String newPass=et_new_password.getText().toString();
			String confirmPass=et_confirm_password.getText().toString();
			// The two fields must be exactly equal. A mismatch does nothing and shows no message.
			// Two empty fields are equal, so they still start the task.
			if(newPass.equals(confirmPass))
				new ResetPasswordTask(this,GetBackPassword3.this,newPass,confirmPass).execute(new Void[0]);
			break;
		case R.id.iv_rl_back:
			finish();
			break;
		}

	}

}
