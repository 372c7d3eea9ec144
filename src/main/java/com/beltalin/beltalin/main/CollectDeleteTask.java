/*
 * Deletes an item from the user's collection on the server, then updates the list row that started
 * the request. userId is read from SharedPreferences, and type and itemId come from the
 * constructor. The request goes to MyCollectss.delete through HttpUtil.post. The views passed in
 * belong to that row. On result_code 200, the star icon switches and the shown count drops by one.
 * On every parsed reply, the layout is shown, the progress bar hidden and the server msg toasted.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CollectDeleteTask extends JBBAsyncTask {
    final DJKCollectActivity activity;
    final String type;
    final String itemId;
    final LinearLayout layout;
    final ImageView starView;
    final TextView countView;
    final ProgressBar progressBar;

    CollectDeleteTask(DJKCollectActivity activity, Context context, String type, String itemId, LinearLayout layout, ImageView starView, TextView countView, ProgressBar progressBar) {
        super(context);
        this.activity = activity;
        this.type = type;
        this.itemId = itemId;
        this.layout = layout;
        this.starView = starView;
        this.countView = countView;
        this.progressBar = progressBar;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestDelete((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleDeleteResult((String) result);
    }

    protected String requestDelete(Void... params) {
        Map reqParamsMap = new HashMap();
        reqParamsMap.put("userId", SharedPreferencesHelper.getValueByKey(activity.getApplicationContext(), "userId"));
        reqParamsMap.put("type", type);
        reqParamsMap.put("itemId", itemId);
        return HttpUtil.post("http://app.shop.example/Jbbs/call", PostUtil.createParams("MyCollectss.delete", reqParamsMap, false, activity));
    }

    protected void handleDeleteResult(String response) {
        super.onPostExecute(response);
        try {
            JSONObject resultObj = new JSONObject(response);
            activity.collectCount = resultObj.getInt("result_code");
            if (resultObj.getInt("result_code") == 200) {
                layout.setVisibility(View.VISIBLE);
                starView.setImageResource(R.mipmap.img_pub_star_1);
                // The count is parsed from the text view itself, so it must hold a plain integer:
                // "5" becomes 4. NumberFormatException is not caught by the JSONException handler.
                int count = Integer.parseInt(countView.getText().toString()) - 1;
                countView.setText(count + "");

                activity.updateCollectCount(activity.collectCount);
            }
            // Runs for success and failure alike, so the row becomes usable again either way.
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            CustomToast.showToast(activity, resultObj.getString("msg"), 2000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
