/*
 * Fetches recharge parameters through HomePageImpl, showing a progress dialog before the request
 * and closing it afterwards. On success it stores authUserId and authAppId on RechargeActivity
 * before calling requestPrepayOrder, so that call sees both values. A null result shows a data
 * error toast instead.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.engine.impl.HomePageImpl;
import com.beltalin.beltalin.entity.RechargeParams;
import com.beltalin.beltalin.util.DJKAsyncTask;

class RechargeParamsTask extends DJKAsyncTask<Void, Void, RechargeParams> {

	RechargeParamsTask(RechargeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	final RechargeActivity activity;

	@Override
	protected RechargeParams doInBackground(Void... arg0) {
		HomePageImpl engine = new HomePageImpl(activity);
		return engine.getRechargeParams();
	}

	@Override
	protected void onPostExecute(RechargeParams result) {
		super.onPostExecute(result);

		if (result != null) {
			activity.authUserId = result.getAuthUserId();
			activity.authAppId = result.getAuthAppId();
			activity.requestPrepayOrder();
		} else {
			CustomToast.showToast(activity,"数据异常",2000);
		}
		PromptManager.closeProgressDialog();
	}

	@Override
	protected void onPreExecute() {
		PromptManager.showProgressDialog(activity);
	}

}
