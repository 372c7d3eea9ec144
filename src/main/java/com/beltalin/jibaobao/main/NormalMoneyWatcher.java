/*
 * Enforces the 200 yuan per-packet limit while the amount is typed. Each edit is parsed, and the
 * confirm button's clickability follows the result. Clearing the field also clears the total
 * amount display.
 */
package com.beltalin.jibaobao.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.beltalin.jibaobao.util.CustomToast;

/**
 * 普通红包：单个金额超过 200 元不能发送
 */
class NormalMoneyWatcher implements TextWatcher {
    final SendRedPacketActivity activity;

    NormalMoneyWatcher(SendRedPacketActivity activity) {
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
        String text = editable.toString();
        if (!text.equals("")) {
            // 单个红包金额不能超过 200 元
            double money;
            try {
                // Text that is not a number, such as a lone ".", leaves the button in whatever
                // state it had before.
                money = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return;
            }
            // The comparison is >=, so 200 itself is refused. For example, "199.99" enables the
            // button and "200" disables it.
            if (money >= 200) {
                CustomToast.showToast(activity, "红包金额不能超过 200.00 元哦！", 800);
                activity.confirmButton.setClickable(false);
            } else {
                activity.confirmButton.setClickable(true);
            }
        } else {
            // An empty amount resets the total display in the same way as the count watcher does.
            activity.totalMoneyText.setText("");
            activity.moneyTextLabel.setVisibility(View.GONE);
        }
    }
}
