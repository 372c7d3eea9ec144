/*
 * Switches the GetBackPassword2 password-recovery screen between SMS and email recovery when an
 * item in a choice dialog is clicked, setting its useSms flag and updating its method label,
 * masked contact text, code-entry area and next button.
 */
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
        // Only items 0 and 1 are handled; any other index changes nothing.
        switch (which) {
            case 0:
                passwordActivity.useSms = true;
                passwordActivity.methodText.setText("手机");
                passwordActivity.phoneText.setText(StringUtils.getHidPhone(passwordActivity.phoneMob));
                passwordActivity.codeLayout.setVisibility(View.VISIBLE);
                passwordActivity.nextButton.setText("下一步");
                // Re-enabling here undoes the disabled state left by an earlier email choice with
                // no bound address.
                passwordActivity.nextButton.setEnabled(true);
                break;
            case 1:
                passwordActivity.useSms = false;
                passwordActivity.nextButton.setText("发送到验证邮箱");
                passwordActivity.methodText.setText("邮箱");
                passwordActivity.codeLayout.setVisibility(View.GONE);
                // The literal text "null" counts as unbound just like a null reference, so the
                // masked-email helper is never reached for either.
                if (passwordActivity.email == null || passwordActivity.email.equals("null")) {
                    passwordActivity.phoneText.setText("邮箱未绑定");
                    passwordActivity.nextButton.setEnabled(false);
                } else {
                    passwordActivity.phoneText.setText(StringUtils.getHidEmail(passwordActivity.email));
                }
                break;
        }
    }
}
