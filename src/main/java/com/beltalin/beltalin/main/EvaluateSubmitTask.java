/*
 * Background task that submits a review of one order item from OrderSaid together with the chosen
 * photos. requestEvaluate gathers the user, order and rec ids, the star rating and the review text
 * from the activity, and maps each photo path to a File. It builds signed parameters with
 * PostUtil, URL-encodes them and uploads everything through HttpUtil.postWithFiles. On the UI
 * thread, handleEvaluate closes the progress dialog and shows either a failure toast or the server
 * msg; on code 200 it also finishes the activity with RESULT_OK.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class EvaluateSubmitTask extends DJKAsyncTask {

    final OrderSaid activity;

    EvaluateSubmitTask(OrderSaid activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestEvaluate((View[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleEvaluate((String) result);
    }

    protected String requestEvaluate(View... params) {
        String sig = "MyOrders.evaluate";
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", activity.userId);
        hashMap.put("orderId", activity.orderId);
        hashMap.put("recId", activity.recId);
        // photoCount holds the star rating set by RatingChangeListener; 0 means no rating was
        // chosen and is sent as 5, while a rating of 3 is sent as "3".
        if (activity.photoCount == 0) {
            hashMap.put("xingji", "5");
        } else {
            hashMap.put("xingji", activity.photoCount + "");
        }

        // Empty review text is replaced by a default satisfied message, so content is never blank.
        if (activity.appraiseEdit.getText().toString().equals("")) {
            hashMap.put("content", "对商品非常满意");
        } else {
            hashMap.put("content", activity.appraiseEdit.getText().toString());
        }
        hashMap.put("anonymous", "0");
        //图片列表
        Map<String, File> files = new HashMap<String, File>();
        // Files are keyed by name only, so two photos with the same file name in different folders
        // collapse into one entry.
        for (String path : activity.photos) {
            File pic = new File(path);
            files.put(pic.getName(), pic);
        }

        String paramsJson = PostUtil.createParams(sig, hashMap, false, activity);

        String enparams = "";
        // If encoding fails, enparams stays empty and that empty string is posted.
        try {
            enparams = URLEncoder.encode(paramsJson, "utf-8");//编码之后的字符串
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://app.store.example/orders/call";
        String result = HttpUtil.postWithFiles(url, enparams, files);

        return result;
    }

    protected void handleEvaluate(String result) {
        super.onPostExecute(result);

        PromptManager.closeProgressDialog();
        int intCode;
        try {
            intCode = Integer.parseInt(JsonUtil.getValue(result, "result_code"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            CustomToast.showToast(activity, "提交失败，请稍后重试", 2000);
            return;
        }
        if (intCode == 200) {
            try {
                JSONObject object = new JSONObject(result);
                CustomToast.showToast(activity, object.getString("msg"), 2000);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else {
            try {
                JSONObject object = new JSONObject(result);
                CustomToast.showToast(activity, object.getString("msg"), 2000);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
