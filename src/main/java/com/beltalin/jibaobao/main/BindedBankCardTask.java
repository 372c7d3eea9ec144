/*
 * Fetches the user's bound bank cards and shows them in the activity's list. doInBackground posts
 * a MyBanks.list request for AppConfig.userId. showBankCards then parses the reply, URL-decodes
 * and DES-decodes its data field, and turns it into BankCardEntity objects. It moves default cards
 * to the front, installs a BankCardAdapter and closes the progress dialog.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.adapter.BankCardAdapter;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.entity.BankCardEntity;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class BindedBankCardTask extends JBBAsyncTask
{
	final BindedBankCardActivity activity;
	
	BindedBankCardTask(BindedBankCardActivity activity, final Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return this.requestBankCards((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		this.showBankCards((String)result);
	}
	
	protected String requestBankCards(Void ... params)
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("userId", AppConfig.userId);
		final String postParams = PostUtil.createParams("MyBanks.list", parameters, false, activity);
		
		return HttpUtil.post("http://app.shop.example/api/call", postParams);
	}

	protected void showBankCards(String result)
	{
		super.onPostExecute(result);
		
		String resultData = null;
		
		// A null or empty response returns here, before any adapter is installed and before the
		// progress dialog is closed.
		if(result == null || result.equals(""))
			return;
		
		JSONObject jsonObject;
		
		try
		{
			jsonObject = new JSONObject(result);
			String resultDataDecode = jsonObject.getString("data");
			// The data field holds URL-encoded ciphertext, so it is turned back into UTF-8 text
			// before DES decoding. A failure in either step is only printed, and resultData stays
			// null.
			resultDataDecode = URLDecoder.decode(resultDataDecode, "utf-8");
			String keyStr = "DES_KEY_PLACEHOLDER";
			resultData = DESUtil.decode(resultDataDecode, keyStr);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		List<BankCardEntity> data = JsonUtil.getBankInfo(resultData);
		
		//默认卡号排在第一位
		List<BankCardEntity> bankCardData = new ArrayList<BankCardEntity>();
		// A card whose ifDefault is "1" is inserted at index 0, and the others are appended in
		// order. For cards A, B(default), C the list becomes B, A, C; if several are default, the
		// last one read ends up first.
		for(int i = 0; i < data.size(); i++)
		{
			BankCardEntity bankCardEntity = data.get(i);
			if(bankCardEntity.getIfDefault().equals("1"))
			{
				bankCardData.add(0, bankCardEntity);
			}
			else
			{
				bankCardData.add(bankCardEntity);
			}
		}
		
		BankCardAdapter bankCardAdapter = new BankCardAdapter(activity, bankCardData);
		activity.bankCardListView.setAdapter(bankCardAdapter);
		PromptManager.closeProgressDialog();
	}
}
