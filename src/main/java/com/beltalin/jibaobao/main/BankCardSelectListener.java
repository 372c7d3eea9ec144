/*
 * Handles a pick in the bank card drop-down. It reads the card at the clicked position in
 * host.bankCards, shows its bank name with the last four digits, its ID card and its phone, stores
 * its id in host.bankId and dismisses host.bankPopup.
 */
package com.beltalin.jibaobao.main;

import android.view.View;
import android.widget.AdapterView;

/**
 * 银行卡下拉列表选择监听器：选中后更新银行卡显示并关闭下拉窗口。
 */
class BankCardSelectListener implements AdapterView.OnItemClickListener {

	private final ActivityTixian host;

	BankCardSelectListener(ActivityTixian host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes host.bankCards directly, so the drop-down must list cards in that list's
		// order.
		String cardNumber = host.bankCards.get(pos).getKahao();
		String lastFourDigits = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
		host.bankNameText.setText(host.bankCards.get(pos).getBankName() + "  尾号：" + lastFourDigits);
		host.idCardText.setText(host.bankCards.get(pos).getShenfenzheng());
		host.telText.setText(host.bankCards.get(pos).getTel());
		host.bankId = host.bankCards.get(pos).getId();
		host.bankPopup.dismiss();
	}
}
