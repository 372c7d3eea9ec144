/*
 * Shows the email password-recovery screen, whose two buttons lead back to login or close the
 * screen through their listeners.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.os.Bundle;

import com.beltalin.beltalin.R;

/** 邮箱找回密码 */
public class DJKGetBackPsdByEmail extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djkget_back_psd_by_email);
		findViewById(R.id.bt_back_login).setOnClickListener(new ToLoginClickListener(this));
		findViewById(R.id.iv_back).setOnClickListener(new CloseEmailClickListener(this));
	}
}
