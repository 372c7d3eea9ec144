/*
 * Supplies the store-specific parts of the shared appraisal screen: the intent key for the target
 * id and the submit step. Submitting needs both a stored userId and a non-blank storeId; if the
 * userId is missing the user is sent to login, and if the storeId is blank a toast is shown.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.widget.Toast;

import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.ArrayList;

public class StoreAppraiseActivity extends BaseAppraiseActivity {
	@Override
	public String getIdKey() {
		return "storeId";
	}

	@Override
	public void submit(String totalScore, String tagId, String tag,
			String storeId, String buyTime, String perCost, String price,
			String tasteScore, ArrayList<String> imgs) {
		// A missing or empty userId opens the login screen; the filled-in appraisal is not kept or
		// resent after the user logs in.
		if (!StringUtils.isNotEmpty(SharedPreferencesHelper.getValueByKey(
				StoreAppraiseActivity.this,
				"userId"))) {
			Intent intent = new Intent(StoreAppraiseActivity.this,
					Login_activity.class);
			Toast.makeText(StoreAppraiseActivity.this, "亲，请您先登录哦！",
					Toast.LENGTH_LONG).show();
			startActivity(intent);
		} else {
			if (StringUtils.isBlank(storeId)) {
				PromptManager.showToast(this,"请选择商家后评论！！");
				return;
			}
			PromptManager.showProgressDialog(this);
			SubmitAppraiseTask submitAppraiseTask = new SubmitAppraiseTask(this,
					getApplicationContext(), imgs);
			// Values are passed as varargs in a fixed order (total score, storeId, buy time,
			// per-person cost, price, taste score), which the task reads by position; tagId and
			// tag are not sent.
			submitAppraiseTask.execute(totalScore, storeId, buyTime, perCost, price, tasteScore);
		}
	}
}
