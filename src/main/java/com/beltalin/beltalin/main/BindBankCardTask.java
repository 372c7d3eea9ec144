/*
 * Binds a bank card. doInBackground collects the user id, holder name, region code, selected bank,
 * card number, identity number and phone from the BindBankCard screen, DES-encodes the pay
 * password and posts a MyBanks.create call. onPostExecute reads the server message, opens
 * DJKBindedBankCard only when JsonUtil.checkResult passes, and shows the message as a toast in
 * every case.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.content.Intent;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class BindBankCardTask extends DJKAsyncTask<Void, Void, String> {

	BindBankCardTask(BindBankCard activity, Context context){
		super(context);
		this.bindBankCard = activity;
	}
	final BindBankCard bindBankCard;
	
	@Override
	protected String doInBackground(Void ... params) {
		Map<String,String> param = new HashMap<String,String>();
		param.put("userId", SharedPreferencesHelper.getValueByKey(bindBankCard, "userId"));
		param.put("userName", bindBankCard.holderNameInput.getText().toString());
		// Appending an empty string turns districtCode into its text form whatever its type.
		param.put("regionId", bindBankCard.districtCode+"");
		param.put("bankCode", bindBankCard.selectedChannelId);
		param.put("kahao", bindBankCard.cardNumberInput.getText().toString());
		param.put("shenfenzheng", bindBankCard.identityInput.getText().toString());
		param.put("tel", bindBankCard.phoneInput.getText().toString());
		
		
		String paypwd;
		// If encoding throws, the exception is dropped and the request goes out with no password
		// entry.
		try {
			paypwd = DESUtil.encode(bindBankCard.payPassword,"DES_KEY_PLACEHOLDER");
			param.put("password", paypwd);
		} catch (Exception e) {
		}
		 String json = ConstructeParamsAndSendHttp.createParams("MyBanks.create", param,false,bindBankCard);
		 return ConstructeParamsAndSendHttp.postJsonData("http://app.mall.example/djks/call", json);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		String message = JsonUtil.bindBankCard(result);
		boolean bindResult = JsonUtil.checkResult(result);
		if (bindResult) {
			Intent intent = new Intent(bindBankCard, DJKBindedBankCard.class);
			bindBankCard.startActivity(intent);
		}
		CustomToast.showToast(bindBankCard, message, 1000);
	}

}
