/*
 * Loads the user's bank cards for TiXian and makes the first card the default choice. The request
 * step posts a MyBanks.list call for the activity's userId. The reply step decodes the data field,
 * replaces the activity's bankCards list, and copies the first card's id, bank name, card tail, ID
 * number and phone into bankCode and the form inputs that WithdrawTask later sends.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;


class BankCardListTask extends DJKAsyncTask {
    final TiXian tiXianActivity;

    BankCardListTask(TiXian activity, Context context) {
        super(context);
        tiXianActivity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestBankCardList((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyBankCardList((String) result);
    }

    protected String requestBankCardList(Void... params) {
        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("userId", tiXianActivity.userId);
        String allParams = ConstructeParamsAndSendHttp
                .createParams("MyBanks.list", queryParams, false, tiXianActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call", allParams);
    }

    protected void applyBankCardList(String result) {
        super.onPostExecute(result);
        String decryptedData = null;
        // A null or empty reply leaves the card list and the form untouched.
        if (result != null && !result.equals("")) {
            try {
                String jsonStr = new JSONObject(result).getString("data");
                // The data field arrives URL-encoded, so it is decoded as UTF-8 first and then
                // DES-decoded with the fixed key; if either step throws, decryptedData stays null.
                decryptedData = DESUtil.decode(URLDecoder.decode(jsonStr, "utf-8"), "DES_KEY_PLACEHOLDER");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing before adding makes the list hold only this reply's cards, in the order
            // BankCardSelectListener indexes by row position.
            tiXianActivity.bankCards.clear();
            tiXianActivity.bankCards.addAll(JsonUtil.getBankInfo(decryptedData));
            // With no cards, bankCode and the form keep whatever they held before.
            if (tiXianActivity.bankCards.isEmpty()) {
                return;
            }
            tiXianActivity.bankCode = tiXianActivity.bankCards.get(0).getId();
            String kaHao = tiXianActivity.bankCards.get(0).getKahao();
            // last four digits of the card number
            kaHao = kaHao.substring(kaHao.length() - 4, kaHao.length());
            tiXianActivity.bankTypeText.setText(tiXianActivity.bankCards.get(0).getBankName() + "  尾号：" + kaHao);
            tiXianActivity.idCardInput.setText(tiXianActivity.bankCards.get(0).getShenfenzheng());
            tiXianActivity.phoneInput.setText(tiXianActivity.bankCards.get(0).getTel());
        }
    }
}
