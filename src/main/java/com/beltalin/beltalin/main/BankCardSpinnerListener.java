/*
 * Stores the channel id for whichever spinner item the user picks in BindBankCard, by looking the
 * item up in that activity's nameCodeMap.
 */
package com.beltalin.beltalin.main;

import android.view.View;
import android.widget.AdapterView;

class BankCardSpinnerListener implements AdapterView.OnItemSelectedListener {
    final BindBankCard owner;

    BankCardSpinnerListener(BindBankCard activity) {
        this.owner = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter item itself is the lookup key, so the spinner's items and nameCodeMap's keys
        // must be the same objects or equal values.
        owner.selectedChannelId = owner.nameCodeMap.get(adapterView.getItemAtPosition(i));
    }

    /**
     * Losing the selection does nothing, so selectedChannelId keeps the last chosen id.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
