/*
 * Lists the user's ChouJiangs records. doInBackground posts ChouJiangs.query for the userId given
 * to the constructor. On the UI thread, handleQueryResult fills the activity's list with a new
 * ChouJiangAdapter when the server answers with result_code 200.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.adapter.ChouJiangAdapter;
import com.beltalin.jibaobao.entity.choujiang_query_entity;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ChouJiangQueryTask extends JBBAsyncTask
{
	final Choujiang_query activity;
	final String userId;
	
	ChouJiangQueryTask(Choujiang_query activity, Context context, String userId)
	{
		super(context);
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return this.requestChoujiangs((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		this.handleQueryResult((String)result);
	}
	
	protected String requestChoujiangs(Void ... params)
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("userId", userId);
		
		final String postParams = PostUtil.createParams("ChouJiangs.query", parameters, false, activity);
		return HttpUtil.post("http://app.shop.example/api/call", postParams);
	}
	
	protected void handleQueryResult(String result)
	{
		super.onPostExecute(result);
		if(result != null && !result.equals(""))
		{
			try 
			{
				// result_code is parsed as an integer. A missing or non-numeric code throws here,
				// is printed and leaves the list unchanged, and so does any code other than 200.
				int code = Integer.parseInt(JsonUtil.getValue(result, "result_code"));
				if(code == 200)
				{
					List<choujiang_query_entity> list = JsonUtil.getjiangEntity(result);
					// The new adapter replaces any earlier one in activity.adapter and is also set
					// on listView, so both refer to the same instance.
					activity.adapter = new ChouJiangAdapter(activity, activity.getLayoutInflater(), list);
					activity.listView.setAdapter(activity.adapter);
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
}
