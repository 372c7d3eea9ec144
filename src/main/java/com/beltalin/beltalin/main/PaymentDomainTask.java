/*
 * Asks the Configs.domain endpoint for payment settings and joins payment_domain and payment_url
 * into RechargeActivity.payUrl. The recharge page is loaded only when that joined string is
 * non-empty. The progress dialog is closed whether or not the call succeeds.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

class PaymentDomainTask extends JBBAsyncTask<Void, Void, String> {

	/**
	 * 获取支付域地址
	 */
	PaymentDomainTask(RechargeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	final RechargeActivity activity;

	@Override
	protected String doInBackground(Void... params) {
		String apiUrl = "http://app.mall.example/Jbbs/call";
		String action = "Configs.domain";
		// The call takes no parameters, so an empty map is sent.
		Map<String, String> querys = new HashMap<String, String>();
		String json = PostUtil.createParams(action, querys, false,activity.getApplicationContext());
		return HttpUtil.post(apiUrl, json);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (JsonUtil.checkResult(result)) {
			// result is reused to hold the inner data object before the two keys are read from it.
			result = JsonUtil.getValue(result, "data");
			activity.payUrl = JsonUtil.getValue(result,
					"payment_domain")
					+ JsonUtil.getValue(result,
							"payment_url");
			if (StringUtils.isNotEmpty(activity.payUrl)) {
				activity.loadRechargeUrl(true);
			}
		}
		PromptManager.closeProgressDialog();
	}
}
