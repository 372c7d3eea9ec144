/*
 * Turns the bank chosen in a spinner into a channel code and stores it in
 * bind_bankcard_activity.bankCode, which BindBankCardTask later sends.
 */
package com.beltalin.jibaobao.main;

import android.view.View;
import android.widget.AdapterView;

class BankSelectListener implements AdapterView.OnItemSelectedListener {

    final bind_bankcard_activity activity;

    BankSelectListener(bind_bankcard_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // The lookup uses the displayed name. BankChannelTask never puts the leading prompt entry
        // into channelCodeMap.
        activity.bankCode = activity.channelCodeMap.get(parent.getItemAtPosition(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
