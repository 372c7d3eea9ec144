/*
 * Watches the red packet count field for the normal red packet type. When the field is cleared, it
 * blanks the total amount and hides its label. Any non-empty change is ignored here.
 */
package com.beltalin.jibaobao.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 普通红包：清空个数时清除总金额
 */
class NormalCountWatcher implements TextWatcher {
    final SendRedPacketActivity activity;

    NormalCountWatcher(SendRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only an empty field triggers the reset. Partial edits, such as going from "12" to "1",
        // leave the total alone.
        if (editable.toString().equals("")) {
            activity.totalMoneyText.setText("");
            activity.moneyTextLabel.setVisibility(View.GONE);
        }
    }
}
