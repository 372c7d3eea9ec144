/*
 * Submits a store review with its photos. Each image path is turned into a File keyed by its file
 * name. The task calls the stores client with the stored userId, the storeId (params[1]), the
 * review text and the total score (params[0]). On a result code of 200 it shows a toast, returns
 * RESULT_OK and closes. Otherwise it shows the server's message or a default failure text.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Context;

import com.beltalin.jibaobao.api.StoresApiClient;
import com.beltalin.jibaobao.entity.Result;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交商家评价（Stores.addComments），参数依次为 totalScore、storeId、buyTime、perCost、price、tasteScore
 */
class SubmitAppraiseTask extends JBBAsyncTask<String, Void, Result> {

	final StoreAppraiseActivity activity;
	final ArrayList<String> imgs;

	SubmitAppraiseTask(StoreAppraiseActivity activity, Context context, ArrayList<String> imgs) {
		super(context);
		this.activity = activity;
		this.imgs = imgs;
	}

	@Override
	protected Result doInBackground(String... params) {
		Map<String, File> files = new HashMap<String, File>();
		for (String path : imgs) {
			File file = new File(path);
			// Keys are bare file names, so two paths ending in the same name keep only the last
			// file.
			files.put(file.getName(), file);
		}
		// Only params[0] (total score) and params[1] (store id) are passed. The third argument is
		// null and the fixed "0" is sent as given.
		return new StoresApiClient(activity.getApplicationContext()).addComment(
				SharedPreferencesHelper.getValueByKey(activity, "userId"), params[1], null,
				activity.contentEdit.getText().toString(), params[0], "0", files);
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		// The dialog is closed before either branch runs, so it closes on success and on failure.
		PromptManager.closeProgressDialog();
		if (result != null && result.result_code == 200) {
			PromptManager.showToast(activity, StringUtils.isEmpty(result.msg) ? "评价成功！" : result.msg);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			// A null result, meaning no response, falls back to the default failure text.
			PromptManager.showToast(activity, (result == null || StringUtils.isEmpty(result.msg)) ? "评价失败！" : result.msg);
		}
	}
}
