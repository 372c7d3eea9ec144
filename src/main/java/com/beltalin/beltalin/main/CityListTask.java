/*
 * Fetches the selectable cities and regions with a QyZhiYings.chooseArea call that carries no
 * parameters. When the result check passes, it hands the parsed data field to
 * SelectQyzyCityActivity.updateRegions. A failed check leaves the screen unchanged and shows
 * nothing.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;
import com.beltalin.beltalin.util.DJKJsonUtil;

class CityListTask extends DJKAsyncTask<Void, Void, String> {
	
	CityListTask(SelectQyzyCityActivity activity,Context context){
		super(context);
		this.activity = activity;
		
	}
	
	final SelectQyzyCityActivity activity;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {
		String json = ConstructeParamsAndSendHttp.createParams("QyZhiYings.chooseArea",null, false,activity);
		return ConstructeParamsAndSendHttp.postJsonData("http://app.mall.example/djks/call", json);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		boolean checkResult = JsonUtil.checkResult(result);
		if (checkResult) {
			String resultData = JsonUtil.getValue(result,"data");
			activity.updateRegions(DJKJsonUtil.getCityAndRegins(resultData));
		}
	}
}
