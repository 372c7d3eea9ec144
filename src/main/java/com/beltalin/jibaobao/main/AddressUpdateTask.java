/*
 * Saves changes to an existing shipping address in the background. doInBackground builds and posts
 * a MyAddress.update request from the activity's ids and the captured form values, and
 * onPostExecute passes the raw response to handleUpdateAddress. That method finishes the editor on
 * success and always shows the server's msg.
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

class AddressUpdateTask extends JBBAsyncTask
{
	final Editor_address_activity activity;
	final String zipcode; 
	final String address; 
	final String consignee; 
	final String phoneMob;
		
	AddressUpdateTask(Editor_address_activity activity, final Context context, String zipcode, String address, String consignee, String phoneMob)
	{
		super(context);
		this.activity = activity;
		this.zipcode = zipcode;
		this.address = address;
		this.consignee = consignee;
		this.phoneMob = phoneMob;
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return requestUpdateAddress((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		this.handleUpdateAddress((String)result);
	}
	
	protected String requestUpdateAddress(Void ... params)
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("userId", activity.userId);
		parameters.put("regionId", String.valueOf(activity.regionId));
		// addrId selects which stored address is overwritten. Unlike the create request, the
		// street text goes under address1, and phoneTel is always sent as an empty string.
		parameters.put("addrId", activity.addressId);
		parameters.put("zipcode", this.zipcode);
		parameters.put("address1", this.address);
		parameters.put("consignee", this.consignee);
		parameters.put("phoneMob", this.phoneMob);
		parameters.put("phoneTel", "");
		
		final String postParams = PostUtil.createParams("MyAddress.update", parameters, false, activity);
		return HttpUtil.post("http://app.shop.example/api/call", postParams);
	}

	protected void handleUpdateAddress(String result)
	{
		// On success, finish() is called before the toast. The toast still appears because it uses
		// the activity as its context, and on failure the editor simply stays open.
		super.onPostExecute(result);
		if (JsonUtil.checkResult(result))
		{
			activity.finish();
		}
		String msg = JsonUtil.getValue(result, "msg");
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
