/*
 * Applies a card picked from the bank popup. The row position indexes the activity's bankCards,
 * and that card's tail digits, bank name, ID number, phone and id replace the form and bankCode
 * before the popup closes.
 */
package com.beltalin.beltalin.main;

import android.view.View;
import android.widget.AdapterView;


class BankCardSelectListener implements AdapterView.OnItemClickListener {
    final TiXian tiXianActivity;

    BankCardSelectListener(TiXian activity) {
        tiXianActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must match the bankCards order that BankCardListTask filled.
        String kaHao = tiXianActivity.bankCards.get(position).getKahao();
        String kaHaoStr = kaHao.substring(kaHao.length() - 4, kaHao.length());
        tiXianActivity.bankTypeText.setText(tiXianActivity.bankCards.get(position).getBankName() + "  尾号：" + kaHaoStr);
        tiXianActivity.idCardInput.setText(tiXianActivity.bankCards.get(position).getShenfenzheng());
        tiXianActivity.phoneInput.setText(tiXianActivity.bankCards.get(position).getTel());
        tiXianActivity.bankCode = tiXianActivity.bankCards.get(position).getId();
        tiXianActivity.bankPopup.dismiss();
    }
}
