/*
 * Checks the phone number field of a BindBankCard screen when the field loses focus. If
 * CheckUtil.isMobileNO rejects the typed text, it shows a two-second toast whose text comes from a
 * string resource.
 */
package com.beltalin.beltalin.main;

import android.view.View;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.util.CheckUtil;

class BindBankCardFocusListener implements View.OnFocusChangeListener {
    final BindBankCard bindBankCard;

    BindBankCardFocusListener(BindBankCard card) {
        this.bindBankCard = card;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The check runs only when focus is lost, so the user is not warned while still typing;
        // gaining focus never shows the toast.
        if (!hasFocus && !CheckUtil.isMobileNO(this.bindBankCard.phoneInput.getText().toString())) {
            CustomToast.showToast(this.bindBankCard, this.bindBankCard.getResources().getString(R.string.please_input_ok_text), 2000);
        }
    }
}
