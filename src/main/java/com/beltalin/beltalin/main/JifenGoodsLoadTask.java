/*
 * Fetches one page of Jifen goods for the list screen. The request is built from the activity's
 * keyWord, sortKey and sortOrder, pageIndex and PAGE_SIZE, and goes to Jifens.index. The reply is
 * parsed into DJKJifenGoods and merged into activity.goodsList. With append false the list is
 * cleared first (pull-down); with append true the new page follows the existing rows (pull-up). An
 * empty page sets canLoadMore to false, which JifenListRefreshListener checks before requesting
 * another page.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.entity.DJKJifenGoods;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKJsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class JifenGoodsLoadTask extends JBBAsyncTask {
    final DJKJifenGoodsListActivity activity;
    final boolean append;

    JifenGoodsLoadTask(DJKJifenGoodsListActivity activity, Context context, boolean append) {
        super(context);
        this.activity = activity;
        this.append = append;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return buildGoodsRequest((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleGoodsResponse((String) result);
    }

    protected String buildGoodsRequest(Void... params) {
        Map paramsMap = new HashMap();
        // A null or empty keyword or sort key is left out of the request. descAsc is sent only
        // together with sort.
        if (!(activity.keyWord == null || "".equals(activity.keyWord))) {
            paramsMap.put("keyword", activity.keyWord);
        }
        if (!(activity.sortKey == null || "".equals(activity.sortKey))) {
            paramsMap.put("sort", activity.sortKey);
            paramsMap.put("descAsc", activity.sortOrder);
        }
        paramsMap.put("page", String.valueOf(activity.pageIndex));
        paramsMap.put("pageSize", String.valueOf(DJKJifenGoodsListActivity.PAGE_SIZE));
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/djks/call", ConstructeParamsAndSendHttp.createParams("Jifens.index", paramsMap, false, activity));
    }

    protected void handleGoodsResponse(String response) {
        super.onPostExecute(response);
        if (JsonUtil.checkResult(response)) {
            String itemsStr = String.valueOf(JsonUtil.getValue(response, "data"));
            // This toast only informs the user. Parsing continues, and the empty list below is
            // what stops further paging.
            if (itemsStr == null || itemsStr.equals("") || itemsStr.equals("[]") || itemsStr.equals("null")) {
                CustomToast.showToast(activity, "未找到本类商品", 1000);
            }
            List<DJKJifenGoods> goodsList = DJKJsonUtil.getDJKJifenGoodsList(itemsStr);
            if (!append) {
                activity.goodsList.clear();
                // The adapter is notified right after clearing, so old rows disappear even when
                // the new page is empty.
                activity.goodsAdapter.notifyDataSetChanged();
            }
            if (goodsList == null || goodsList.size() <= 0) {
                // This task never sets canLoadMore back to true, so once it is false, pull-up
                // loads are refused.
                activity.canLoadMore = false;
            } else {
                activity.goodsList.addAll(goodsList);
                activity.goodsAdapter.notifyDataSetChanged();
            }
        }
        // Runs whether or not checkResult passed. A result_code of "0" toasts the server msg.
        if (JsonUtil.getValue(response, "result_code").equals("0")) {
            CustomToast.showToast(activity, JsonUtil.getValue(response, "msg"), 1000);
        }
        // The progress dialog and the pull-to-refresh indicator are both closed on every reply.
        PromptManager.closeProgressDialog();
        activity.scrollView.onRefreshComplete();
    }
}
