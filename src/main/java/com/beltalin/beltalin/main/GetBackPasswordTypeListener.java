package com.beltalin.beltalin.main;

import android.content.DialogInterface;
import android.view.View;

import com.beltalin.jibaobao.util.StringUtils;

class GetBackPasswordTypeListener implements DialogInterface.OnClickListener {
    final GetBackPassword2 passwordActivity;

    GetBackPasswordTypeListener(GetBackPassword2 passwordActivity) {
        this.passwordActivity = passwordActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                passwordActivity.byPhone = true;
                passwordActivity.typeText.setText("手机");
                passwordActivity.accountText.setText(passwordActivity.phone);
                passwordActivity.codeLayout.setVisibility(0);
                passwordActivity.nextButton.setText("下一步");
                passwordActivity.nextButton.setEnabled(true);
                break;
            case 1:
                passwordActivity.byPhone = false;
                passwordActivity.nextButton.setText("发送到验证邮箱");
                passwordActivity.typeText.setText("邮箱");
                passwordActivity.codeLayout.setVisibility(View.GONE);
                if (passwordActivity.email == null || passwordActivity.email.equals("null")) {
                    passwordActivity.accountText.setText("邮箱未绑定");
                    passwordActivity.nextButton.setEnabled(false);
                } else {
                    passwordActivity.accountText.setText(StringUtils.getHidEmail(passwordActivity.email));
                }
                break;
        }
    }
}
