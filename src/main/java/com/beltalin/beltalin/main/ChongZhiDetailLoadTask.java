/*
 * Loads one page of ChongZhi records for the detail screen. The background step posts userId, the
 * activity's pageNo and a page size of 20 to MyFinances.chongZhi. On success, the data field is
 * DES-decoded and its records are merged into activity.detailList. refreshMode 0 replaces the
 * list, and any other value appends to it. The parsed totalCount is stored in itemCount, which the
 * load-more listener compares with the list size to decide whether another page exists.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class ChongZhiDetailLoadTask extends DJKAsyncTask {
    final DJKMineAccountChongZhiDetail activity;
    final int refreshMode;

    ChongZhiDetailLoadTask(DJKMineAccountChongZhiDetail activity, Context context, int refreshMode) {
        super(context);
        this.activity = activity;
        this.refreshMode = refreshMode;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return buildChongZhiRequest((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleChongZhiResponse((String) result);
    }

    protected String buildChongZhiRequest(Void... params) {
        Map paramsMap = new HashMap();
        paramsMap.put("userId", activity.userId);
        paramsMap.put("page", String.valueOf(activity.pageNo));
        paramsMap.put("pageSize", String.valueOf(20));
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/djks/call", ConstructeParamsAndSendHttp.createParams("MyFinances.chongZhi", paramsMap, false, activity));
    }

    protected void handleChongZhiResponse(String response) {
        super.onPostExecute(response);
        try {
            if (JsonUtil.checkResult(response)) {
                // The data field is decoded once and used for both the record list and totalCount.
                String data = DESUtil.decode(String.valueOf(JsonUtil.getValue(response, "data")), "DES_KEY_PLACEHOLDER");
                if (refreshMode == 0) {
                    // Clearing happens only after a successful reply, so a failed refresh leaves
                    // the old rows on screen.
                    activity.detailList.clear();
                }
                System.out.println(data);
                activity.detailList.addAll(JsonUtil.getCZDetailInfos(data));
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                // If totalCount is missing or not a number, parseInt throws. The catch then skips
                // both refresh-complete calls below, but the dialog is still closed.
                activity.itemCount = Integer.parseInt(JsonUtil.getValue(data, "totalCount"));
                activity.refreshView.onHeaderRefreshComplete();
                activity.refreshView.onFooterRefreshComplete();
            } else {
                CustomToast.showToast(activity, JsonUtil.getValue(response, "msg"), 800);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try, so the progress dialog closes on success, on a server error and on
        // an exception alike.
        PromptManager.closeProgressDialog();
    }
}
