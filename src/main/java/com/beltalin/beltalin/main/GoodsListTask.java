/*
 * Fetches one page of goods for GoodsListActivity and merges it in. The request carries whichever
 * of keyword, attribute ids, sort order, category, attribute values and the self-operated flag are
 * set, plus pageIndex and pageSize. The nested data.data array is parsed into DJKGoods. A
 * non-append load replaces both the goods and the filter options, while an append load only adds
 * goods. An empty page rolls back the page number. The progress dialog and pull indicator are
 * closed at the end in every case.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.engine.impl.GoodsImpl;
import com.beltalin.beltalin.entity.DJKGoods;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GoodsListTask extends JBBAsyncTask {
    final GoodsListActivity goodsListActivity;
    final boolean appendMode;

    GoodsListTask(GoodsListActivity goodsListActivity, Context context, boolean appendMode) {
        super(context);
        this.goodsListActivity = goodsListActivity;
        this.appendMode = appendMode;
    }

    protected String requestGoodsList(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        // Each optional parameter is sent only when it is non-null and non-empty, so an empty
        // keyword means no keyword filter rather than a search for "".
        if (goodsListActivity.keyword2 != null && !"".equals(goodsListActivity.keyword2)) {
            map.put("keywords", goodsListActivity.keyword2);
        }
        if (goodsListActivity.filterParams != null && !"".equals(goodsListActivity.filterParams)) {
            map.put("attrIds", goodsListActivity.filterParams);
        }
        if (goodsListActivity.sortOrder != null && !goodsListActivity.sortOrder.equals("")) {
            map.put("order", goodsListActivity.sortOrder);
        }
        if (goodsListActivity.cateId != null && !goodsListActivity.cateId.equals("")) {
            map.put("cateId", goodsListActivity.cateId);
        }
        if (goodsListActivity.filterBrand != null && !goodsListActivity.filterBrand.equals("")) {
            map.put("attrValues", goodsListActivity.filterBrand);
        }
        if (goodsListActivity.selfOperated) {
            // selfOperated is a boolean, so only a fixed marker value is sent when it is set.
            map.put("ziying", "ziying");
        }
        map.put("page", String.valueOf(goodsListActivity.pageIndex));
        map.put("pageSize", String.valueOf(GoodsListActivity.pageSize));
        String paramsJson = ConstructeParamsAndSendHttp.createParams("Goods.list",
                map, false, goodsListActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.example/djks/call", paramsJson);
    }

    protected void handleGoodsListResult(String data) {
        super.onPostExecute(data);
        if (JsonUtil.checkResult(data)) {
            String info = JsonUtil.getValue(data, "data");
            // The items sit two levels down: the outer data object holds the array under its own
            // data key.
            String datas = JsonUtil.getValue(info, "data");
            // A missing value, "" or "[]" counts as an empty page.
            if (datas != null && !datas.equals("") && !datas.equals("[]")) {// 接受到的返回值不为空
                goodsListActivity.noResultImage.setVisibility(View.GONE);
                List<DJKGoods> dataList = new GoodsImpl(goodsListActivity)
                        .getGoodsList(datas);
                // Clearing happens only after a non-empty payload has arrived, so an empty or
                // failed refresh keeps the items already shown.
                if (!appendMode) {// 第一页
                    goodsListActivity.goodsList.clear();
                    goodsListActivity.filterItems.clear();
                }
                if (dataList != null && dataList.size() > 0) {
                    goodsListActivity.goodsList.addAll(dataList);

                    // Filter options come only from the first item's attributes and only on
                    // non-append loads, so paging never adds duplicates.
                    if (!appendMode && dataList.get(0).getAttr() != null
                            && dataList.get(0).getAttr().size() > 0) {
                        goodsListActivity.filterItems.addAll(dataList.get(0).getAttr());
                    }
                    goodsListActivity.goodsGridAdapter.notifyDataSetChanged();
                    goodsListActivity.goodsListAdapter.notifyDataSetChanged();
                } else {
                    // A payload that parsed to no items clears canRefresh, which stops further
                    // pull-up loads.
                    goodsListActivity.canRefresh = false;
                }
            } else {// 返回值为空
                if (goodsListActivity.pageIndex == 1) {
                    goodsListActivity.noResultImage.setVisibility(View.VISIBLE);
                } else {
                    CustomToast.showToast(goodsListActivity, "已到底部", 1000);
                }

                // This undoes the pull-up increment. For example, if page 3 returns nothing,
                // pageIndex drops back to 2 and the next pull-up asks for 3 again. On page 1 it
                // stays at 1.
                if (goodsListActivity.pageIndex > 1)
                    goodsListActivity.pageIndex--;
            }
        }
        // This check is independent of checkResult. A result_code of "0" shows the server's msg.
        if (JsonUtil.getValue(data, "result_code").equals("0")) {
            CustomToast.showToast(goodsListActivity,
                    JsonUtil.getValue(data, "msg"), 1000);
        }
        // These run whatever the outcome, so the dialog and pull indicator are always dismissed.
        PromptManager.closeProgressDialog();
        goodsListActivity.scrollView.onRefreshComplete();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestGoodsList((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleGoodsListResult((String) result);
    }
}
