/*
 * Reports a guajiang share to the server, using the activity's userId and the static
 * ChouJiangActivity.orderId. On success it may reload the draw page by sending message 0 to the
 * activity's handler. On failure it shows the server's msg for 1000 ms.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class ChouJiangShareTask extends JBBAsyncTask
{
	final ChouJiangActivity activity;
	
	ChouJiangShareTask(ChouJiangActivity activity, final Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return this.requestGuajiangShare((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		this.handleShareResult((String)result);
	}
	
	protected String requestGuajiangShare(Void ... params)
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("userId", activity.userId);
		parameters.put("orderId", ChouJiangActivity.orderId);
		
		final String postParams = PostUtil.createParams("GuaJiangs.guajiangShare", parameters, false, activity);
		return HttpUtil.post("http://app.shop.example/api/call", postParams);
	}
	
	protected void handleShareResult(String result)
	{
		super.onPostExecute(result);
		if(JsonUtil.checkResult(result))
		{
			// status is a static field and is read when the response arrives, not when the task
			// starts. A null or empty status means no reload even after a successful share.
			if (ChouJiangActivity.status != null && !"".equals(ChouJiangActivity.status))
			{
				activity.handler.sendEmptyMessage(0);
			}
		}
		else
		{
			CustomToast.showToast(activity, JsonUtil.getValue(result, "msg"), 1000);
		}
	}
}
