/*
 * Sends a collect request for one object and updates the tapped item's icon, count and loading
 * views from the reply. The caller passes in the widgets of that one item, so only that row
 * changes. postCollect runs in the background with the user id stored in shared preferences.
 * handleCollectResult then parses the JSON reply on the main thread.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏异步任务
 */
class CollectTask extends JBBAsyncTask {

    final DJKCollectActivity activity;
    final String type;
    final String objectId;
    final ImageView imageView;
    final TextView countView;
    final ProgressBar progressBar;
    final LinearLayout layout;

    CollectTask(DJKCollectActivity outer, Context context, String type, String objectId,
                ImageView w1, TextView w2, ProgressBar w3, LinearLayout w4) {
        super(context);
        this.activity = outer;
        this.type = type;
        this.objectId = objectId;
        this.imageView = w1;
        this.countView = w2;
        this.progressBar = w3;
        this.layout = w4;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return postCollect((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleCollectResult((String)result);
    }

    protected String postCollect(Void... params) {
        Map map = new HashMap();
        map.put("userId", SharedPreferencesHelper.getValueByKey(activity.getApplicationContext(), "userId"));
        map.put("type", type);
        map.put("objectId", objectId);
        String httpJson = ConstructeParamsAndSendHttp.postJsonData(
                "https://app.mall.example/Jbbs/call", ConstructeParamsAndSendHttp.createParams(
                        "MyCollectss.collect", map, false, activity));
        return httpJson;
    }

    protected void handleCollectResult(String result) {
        super.onPostExecute(result);
        try {
            JSONObject jObject = new JSONObject(result);
            // collectCount receives the result code, not a count, and on success that same code is
            // what updateCollectCount receives.
            activity.collectCount = jObject.getInt("result_code");
            if (jObject.getInt("result_code") == 200) {
                imageView.setImageResource(R.mipmap.jf_img_02);
                // The visible count is raised locally by one rather than re-read from the server.
                // The text must hold a plain integer for the parse to succeed.
                int value = Integer.parseInt(countView.getText().toString()) + 1;
                countView.setText(value + "");
                activity.updateCollectCount(activity.collectCount);
            }
            // The spinner is hidden and the layout is restored whatever the code was, and the
            // server's msg is shown in both cases.
            progressBar.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            CustomToast.showToast(activity, jObject.getString("msg"), 2000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
