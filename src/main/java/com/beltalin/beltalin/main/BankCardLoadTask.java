/*
 * Background task that fetches the logged-in user's bank cards and fills the DJKBindedBankCard
 * list. doInBackground posts a "MyBanks.list" request with AppConfig.userId. onPostExecute hands
 * the raw reply to parseBankCards, which extracts and decodes the "data" field, parses it into
 * BankCardEntity objects, moves the default card to the top and sets a new BankCardAdapter on the
 * activity's bankList.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.entity.BankCardEntity;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.adapter.BankCardAdapter;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class BankCardLoadTask extends DJKAsyncTask {

	final DJKBindedBankCard bankActivity;
	BankCardLoadTask(final DJKBindedBankCard pBankActivity, final Context pContext) {
		super(pContext);

		this.bankActivity = pBankActivity;
	}

	protected Object doInBackground(final Object[] pArg0) {
		// The varargs from execute() arrive as Object[] and are cast back to the Void[] that
		// requestBankCards takes.
		return this.requestBankCards((Void[]) pArg0);
	}

	@Override
	protected void onPostExecute(final Object pResult) {
		this.parseBankCards((String) pResult);
	}

	protected String requestBankCards(final Void... params) {
		final Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("userId", AppConfig.userId);
		return ConstructeParamsAndSendHttp.postJsonData("http://api.example/app/call",
				ConstructeParamsAndSendHttp.createParams("MyBanks.list", paramMap, false, this.bankActivity));
	}

	protected void parseBankCards(final String result) {

		// The base task's post-execute step runs before any parsing, even when the reply is empty.
		super.onPostExecute(result);
		String object = null;

		// A null or empty reply leaves the list's current adapter untouched.
		if (result != null && !result.equals("")) {
			try {
				final String data = new JSONObject(result).getString("data");
				// the card list arrives URL-encoded and DES-encrypted
				object = DESUtil.decode(URLDecoder.decode(data, "utf-8"), "DES_KEY_PLACEHOLDER");
			} catch (final JSONException e) {
				e.printStackTrace();
			} catch (final Exception e) {
				e.printStackTrace();
			}
			// If reading or decoding "data" threw, object is still null here and is passed on as
			// is.
			final List<BankCardEntity> bankcardList = JsonUtil.getBankInfo(object);
			final List<BankCardEntity> bankcardList2 = new ArrayList<BankCardEntity>();
			// the default card goes first
			for (int i = 0; i < bankcardList.size(); i++) {
				final BankCardEntity b = bankcardList.get(i);
				// A card whose ifDefault is "1" is inserted at index 0, and the rest keep their
				// order. Example: [A, B(default), C] becomes [B, A, C]. If several cards are
				// marked default, the last one ends up first.
				if (b.getIfDefault().equals("1")) {
					bankcardList2.add(0, b);
				} else {
					bankcardList2.add(b);
				}
			}
			this.bankActivity.bankList.setAdapter(new BankCardAdapter(this.bankActivity, bankcardList2));
		}

	}
}
