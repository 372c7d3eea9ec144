/*
 * Unbinds a saved bank card. In the background it builds the request from the stored user id, the
 * card id from the launching intent and the encoded password, then posts it. On the UI thread it
 * reads result_code from the reply. A code of 200 shows a success toast, sets result code 2 and
 * closes the activity, and anything else shows a failure toast. The keyboard listener must set the
 * activity's password before this task runs.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.content.Intent;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class DeleteBankCardTask extends JBBAsyncTask{//解绑(删除)我的银行卡

	final UnBindBankCardActivity activity;
	
	DeleteBankCardTask(UnBindBankCardActivity base,Context context) {
		super(context);
		activity = base;
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		// The cast checks the runtime array type, so execute must be given a Void array such as
		// new Void[0].
		return requestDelete((Void[])arg0);
	}

	@Override
	protected void onPostExecute(Object arg0) {
		handleDeleteResult((String)arg0);
	}

	protected String requestDelete(Void...params){
		Map<String, String> requestParams = new HashMap<String, String>();
		Intent intent = activity.getIntent();
		requestParams.put("userId", SharedPreferencesHelper.getValueByKey(activity, "userId"));
		requestParams.put("bankId", intent.getStringExtra("cardId"));
		try {
			// The encoded value replaces the plain password on the activity. If encoding throws,
			// the password entry is left out of the request.
			activity.password = DESUtil.encode(activity.password, "YOUR_DES_KEY");
			requestParams.put("password", activity.password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return HttpUtil.post("http://app.example/api/call", PostUtil.createParams("MyBanks.delete", requestParams, false, activity));
	}
	
	protected void handleDeleteResult(String result) {
		super.onPostExecute(result);
		boolean success = false;
		try {
			// A null or non-numeric reply makes parseInt throw NumberFormatException. That leaves
			// success false, so the failure toast is shown.
			success = Integer.parseInt(JsonUtil.getValue(result, "result_code"))==200;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if(success){//成功
			CustomToast.showToast(activity, "删除成功", 1000);
			// The calling screen receives result code 2 only when the delete succeeded.
			activity.setResult(2);
			activity.finish();
		}else{
			CustomToast.showToast(activity, "删除失败", 1000);
		}
	}
	
}
