/*
 * Checks the phone field of bind_bankcard_activity with CheckUtil.isMobileNO each time the field
 * loses focus, and shows a toast with duration 2000 if the check fails. Gaining focus does
 * nothing, and a failed check neither clears the field nor blocks further input.
 */
package com.beltalin.jibaobao.main;

import android.view.View;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.util.CheckUtil;
import com.beltalin.jibaobao.util.CustomToast;

class PhoneFocusListener implements View.OnFocusChangeListener {

    final bind_bankcard_activity activity;

    PhoneFocusListener(bind_bankcard_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!CheckUtil.isMobileNO(activity.phoneEdit.getText().toString())) {
                CustomToast.showToast(activity, activity.getResources().getString(AppResources.StringRes.please_input_ok_text), 2000);
            }
        }
    }
}
