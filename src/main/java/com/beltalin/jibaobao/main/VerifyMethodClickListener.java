/*
 * Reacts to the choice made in GetBackPassword2's verify-method dialog. Index 0 picks phone and
 * index 1 picks email, and each branch sets usePhone, the method label, the masked contact text,
 * the code-entry layout and the next button to match. Any other index changes nothing.
 */
package com.beltalin.jibaobao.main;

import android.content.DialogInterface;
import android.view.View;

import com.beltalin.jibaobao.util.StringUtils;

/**
 * 找回密码：选择验证方式（0 手机，1 邮箱）
 */
class VerifyMethodClickListener implements DialogInterface.OnClickListener {
	final GetBackPassword2 activity;

	VerifyMethodClickListener(GetBackPassword2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.usePhone = true;
			activity.verifyMethodView.setText("手机");
			activity.contactView.setText(StringUtils.getHidPhone(activity.phone));
			activity.verifyLayout.setVisibility(View.VISIBLE);
			activity.nextButton.setText("下一步");
			activity.nextButton.setEnabled(true);
		} else if (which == 1) {
			activity.usePhone = false;
			activity.verifyMethodView.setText("邮箱");
			activity.verifyLayout.setVisibility(View.GONE);
			activity.nextButton.setText("发送到验证邮箱");
			// An email counts as unbound when it is null, empty or the text "null"; the button is
			// then disabled so nothing can be sent.
			if (activity.email == null || activity.email.equals("") || activity.email.equals("null")) {
				activity.contactView.setText("邮箱未绑定");
				activity.nextButton.setEnabled(false);
			} else {
				activity.contactView.setText(StringUtils.getHidEmail(activity.email));
			}
		}
	}
}
