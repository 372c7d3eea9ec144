/*
 * Asks the server, through Sends.sms, to send an SMS to the given mobile number. Once the reply
 * arrives, it shows the server's msg as a short toast.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class FastLoginSmsTask extends JBBAsyncTask
{
	final FastLoginActivity activity;
	final String mobile;
		
	FastLoginSmsTask(FastLoginActivity activity, final Context context, String mobile)
	{
		super(context);
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return requestSms((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		this.handleSmsResult((String)result);
	}
	
	protected String requestSms(Void ... params)
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("mobile_phone", this.mobile);
		
		final String postParams = PostUtil.createParams("Sends.sms", parameters, false, activity);
		return HttpUtil.post("http://app.shop.example/api/call", postParams);
	}

	protected void handleSmsResult(String result)
	{
		super.onPostExecute(result);
		// String.valueOf turns a null msg into the text "null", so the toast always has something
		// to show.
		String message = String.valueOf(JsonUtil.getValue(result, "msg"));
		// Both branches show the same toast, so success and failure differ only in the message the
		// server returns.
		if(JsonUtil.checkResult(result))
		{
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}
}
