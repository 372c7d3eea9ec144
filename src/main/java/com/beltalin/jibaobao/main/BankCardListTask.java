/*
 * Loads the user's bank cards for the withdrawal screen and shows the first one. doInBackground
 * posts a "MyBanks.list" request with host.userId off the UI thread, and onPostExecute passes the
 * raw response to showBankCards. showBankCards decodes the "data" field, refills host.bankCards
 * and fills the bank name, ID card and phone views. It also sets host.bankId, which WithdrawTask
 * later sends as the chosen card.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 银行卡列表加载任务，成功后显示首张卡。
 */
class BankCardListTask extends JBBAsyncTask<Void, Void, String> {

	private final ActivityTixian host;

	BankCardListTask(ActivityTixian host, Context context) {
		super(context);
		this.host = host;
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchBankCards();
	}

	@Override
	protected void onPostExecute(String result) {
		showBankCards(result);
	}

	/**
	 * Runs on the background thread and returns whatever HttpUtil.post returns, which
	 * showBankCards checks for null or empty.
	 */
	protected String fetchBankCards() {
		Map<String, String> values = new HashMap<String, String>();
		values.put("userId", host.userId);
		String mParams = PostUtil.createParams("MyBanks.list", values, false, host);
		return HttpUtil.post("http://api.service.example/api/call", mParams);
	}

	protected void showBankCards(String result) {
		super.onPostExecute(result);
		if (result == null || result.equals("")) {
			// 请求无响应时不做处理
		} else {
			String myFavoriteStores = null;
			try {
				JSONObject object = new JSONObject(result);
				// The "data" field is URL-decoded as UTF-8 and then DES-decoded with the fixed
				// key. If any step throws, myFavoriteStores is still passed on: it stays null if
				// getString failed, or keeps the undecoded text if a later step failed.
				myFavoriteStores = object.getString("data");
				myFavoriteStores = DESUtil.decode(URLDecoder.decode(myFavoriteStores, "utf-8"),
						"DES_KEY_PLACEHOLDER");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Clearing before adding stops cards from piling up as duplicates when the task runs
			// more than once.
			host.bankCards.clear();
			host.bankCards.addAll(JsonUtil.getBankInfo(myFavoriteStores));
			if (host.bankCards.isEmpty()) {
				return;
			}
			// The first card becomes the default selection until BankCardSelectListener picks
			// another.
			host.bankId = host.bankCards.get(0).getId();

			String cardNumber = host.bankCards.get(0).getKahao();
			// Keeps only the last four characters, e.g. "1234567890123456" gives "3456".
			String lastFourDigits = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
			host.bankNameText.setText(host.bankCards.get(0).getBankName() + "  尾号：" + lastFourDigits);
			host.idCardText.setText(host.bankCards.get(0).getShenfenzheng());
			host.telText.setText(host.bankCards.get(0).getTel());
		}
	}
}
