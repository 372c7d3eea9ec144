/*
 * Base AsyncTask that checks the network before it starts. Callers use executeProxy, which runs
 * execute only when NetWorkUtil reports a connection and otherwise shows a prompt and returns
 * null. Subclasses override doInBackground to do the actual work.
 */
package com.beltalin.beltalin.util;

import android.content.Context;
import android.os.AsyncTask;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.NetWorkUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.R;

public class DJKAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	protected Context context;

	public DJKAsyncTask(Context context) {
		this.context = context;
	}

	public final AsyncTask<Params, Progress, Result> executeProxy(
            Params... params) {
		// Returns null rather than the task when offline, so callers must check the result.
		if (NetWorkUtil.checkNet(context)) {
			return super.execute(params);
		} else {
			// 没有网络时给出提示
			PromptManager.showNoNetWork(context);
			return null;
		}
	}

	@Override
	protected Result doInBackground(Params... params) {

		// This default body only re-checks the network and always returns null.
		if(!NetWorkUtil.checkNet(context)){
			CustomToast.showToast(context,context.getResources().getString(R.string.please_check_you_net),2000);
		}
		return null;
	}

}
