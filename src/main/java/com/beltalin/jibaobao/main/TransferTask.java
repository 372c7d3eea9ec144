/*
 * Sends a transfer request in the background and, on success, hands the new balance back to
 * Activity_Zhuanzhang. doInBackground reads the amount field and the activity's payPassword,
 * DES-encodes the password and posts the call "MyBanks.tixian" with type 4. onPostExecute runs on
 * the UI thread. Only when JsonUtil.checkResult accepts the reply does it put the reply's "data"
 * into the result Intent as "jine" and finish the activity with result code 3.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 转账：从奖励收益转出，成功后把新余额以 jine 返回（结果码 3）
 */
class TransferTask extends JBBAsyncTask<Void, Void, String> {
    final Activity_Zhuanzhang activity;
    final String userId;

    TransferTask(Activity_Zhuanzhang activity, Context context, String userId) {
        super(context);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected String doInBackground(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("type", "4");
        // The amount is sent exactly as typed; nothing here checks its format.
        map.put("jine", activity.amountEdit.getText().toString());
        try {
            map.put("password", DESUtil.encode(activity.payPassword, "DES_KEY_PLACEHOLDER"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpUtil.post("http://app.shop.example/api/call",
                PostUtil.createParams("MyBanks.tixian", map, false, activity));
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (JsonUtil.checkResult(result)) {
            Intent intent = new Intent();
            intent.putExtra("jine", JsonUtil.getValue(result, "data"));
            activity.setResult(3, intent);
            activity.finish();
        }
        // The toast comes after finish(), so it still shows the reply's "msg" on both success and
        // failure.
        Toast.makeText(activity, JsonUtil.getValue(result, "msg"), Toast.LENGTH_SHORT).show();
    }
}
