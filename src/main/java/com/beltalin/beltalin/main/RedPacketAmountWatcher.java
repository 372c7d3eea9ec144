/*
 * Validates the red-packet amount as it is typed and records it in the activity's totalAmount,
 * which RedPacketConfirmListener later sends as jine. Amounts of 200 or more show a warning and
 * make the confirm button unclickable. An empty field blanks the total and hides the amount view.
 */
package com.beltalin.beltalin.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.beltalin.jibaobao.util.CustomToast;

class RedPacketAmountWatcher implements TextWatcher {
    final DJKSendRedPacket redPacketActivity;
    RedPacketAmountWatcher(DJKSendRedPacket redPacketActivity) {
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
        if(!editable.toString().equals("")){
            double amount;
            try {
                amount = Double.parseDouble(editable.toString());
            } catch (NumberFormatException e) {
                // Unparseable text counts as 0, so the button becomes clickable, for example after
                // typing "." alone.
                amount = 0;
            }
            if(amount >= 200){
                CustomToast.showToast(redPacketActivity, "红包金额不能超过 200.00 元哦！", 800);
                redPacketActivity.confirmButton.setClickable(false);
            }else{
                redPacketActivity.confirmButton.setClickable(true);
            }
        }else{
            redPacketActivity.totalView.setText("");
            redPacketActivity.amountTextView.setVisibility(View.GONE);
        }
        // The raw text is stored, not the parsed number, so "abc" or "250" is saved exactly as
        // typed. Clearing the field does not reset totalAmount; it keeps the last non-empty value.
        if(!editable.toString().equals("")){
            redPacketActivity.totalAmount = editable.toString();
        }else{
            redPacketActivity.amountTextView.setVisibility(View.GONE);
        }
    }
}
