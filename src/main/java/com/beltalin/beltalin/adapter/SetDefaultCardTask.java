/*
 * Asks the server to make one bank card the user's default, then shows the reply's msg field in a
 * toast. doInBackground posts the stored userId and the card's id, as bankId, for the
 * MyBanks.saveDefault call through PostUtil and HttpUtil. onPostExecute passes the response string
 * to showResult. Both the card and the context come from the SetDefaultClickListener2 that created
 * the task.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class SetDefaultCardTask extends JBBAsyncTask{

	final SetDefaultClickListener2 listener;
	SetDefaultCardTask(SetDefaultClickListener2 listener,Context context) {
		super(context);
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object[] arg0) {
		return sendSetDefaultRequest((Void[])arg0);
	}
	
	protected String sendSetDefaultRequest(Void... params) {
		Map values=new HashMap();
		// userId comes from shared preferences under the "userId" key. bankId becomes a string by
		// concatenation with an empty string.
		values.put("userId", SharedPreferencesHelper.getValueByKey(listener.adapter.context, "userId"));
		values.put("bankId", ""+listener.entity.getId());
		return HttpUtil.post("https://api.shop.example/Jbbs/call", PostUtil.createParams("MyBanks.saveDefault", values, false, listener.adapter.context));
	}
	
	
	protected void showResult(String result ){
        super.onPostExecute(result);
        String msg=JsonUtil.getValue(result, "msg");
        // The toast uses the adapter's context, and its text is whatever JsonUtil reads from the
        // reply's "msg" key.
        Toast.makeText(listener.adapter.context,msg, Toast.LENGTH_SHORT).show();
        
	}

	@Override
	protected void onPostExecute(Object arg0) {
		showResult((String)arg0);
	}
}
