/*
 * Shows the user message layout with only a back button wired; tapping it finishes the activity
 * and returns to the previous screen.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.beltalin.jibaobao.AppResources;

public class UserMessageActivity extends Activity implements View.OnClickListener {
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.user_message);
		initViews();
	}

	public void initViews() {
		backButton = (ImageView) findViewById(AppResources.IdRes.iv_msg_back);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.iv_msg_back) {
			finish();
		}
	}
}
