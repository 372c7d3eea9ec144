/*
 * TextWatcher for DJKSendRedPacket whose three callbacks are all empty. Attaching it changes
 * neither the text nor the activity, and the stored activity reference is never read.
 */
package com.beltalin.beltalin.main;

import android.text.Editable;
import android.text.TextWatcher;

class EmptyTextWatcher implements TextWatcher {
    final DJKSendRedPacket redPacketActivity;

    EmptyTextWatcher(DJKSendRedPacket redPacketActivity) {
        this.redPacketActivity = redPacketActivity;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
