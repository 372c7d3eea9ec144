/*
 * Requests one page of JiFen goods for JiFenActivity and merges it into the activity's goodsList.
 * requestGoods reads the activity's keyword, categoryId, sort settings and pageIndex to build a
 * "Jifens.index" request off the UI thread. showGoods then replaces or appends to goodsList
 * depending on loadMore, and notifies goodsAdapter. An empty page clears the activity's
 * initialized flag, which JiFenRefreshListener checks before asking for more pages.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.entity.DJKJifenGoods;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;
import com.beltalin.beltalin.util.DJKJsonUtil;

import java.util.HashMap;
import java.util.List;

class JiFenGoodsListTask extends DJKAsyncTask {
    final JiFenActivity jiFenActivity;
    /**
     * When true, the new page is appended to goodsList; when false, goodsList is cleared first.
     */
    final boolean loadMore;

    JiFenGoodsListTask(JiFenActivity activity, Context context, boolean loadMore) {
        super(context);
        this.jiFenActivity = activity;
        this.loadMore = loadMore;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return requestGoods((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showGoods((String) obj);
    }

    protected String requestGoods(Void... voidArr) {
        HashMap hashMap = new HashMap();
        // Optional filters are added only when they are set, so an unfiltered search sends no
        // keyword or cateId key at all.
        if (!(this.jiFenActivity.keyword == null || "".equals(this.jiFenActivity.keyword))) {
            hashMap.put("keyword", this.jiFenActivity.keyword);
        }
        if (StringUtils.isNotEmpty(this.jiFenActivity.categoryId)) {
            hashMap.put("cateId", this.jiFenActivity.categoryId);
        }
        // descAsc is sent only together with a non-empty sort field, and it is put into the map as
        // is, even when sortOrder is null.
        if (!(this.jiFenActivity.sortField == null || "".equals(this.jiFenActivity.sortField))) {
            hashMap.put("sort", this.jiFenActivity.sortField);
            hashMap.put("descAsc", this.jiFenActivity.sortOrder);
        }
        // Paging values are sent as strings. pageSize is a static field on JiFenActivity, so every
        // request shares it.
        hashMap.put("page", String.valueOf(this.jiFenActivity.pageIndex));
        hashMap.put("pageSize", String.valueOf(JiFenActivity.pageSize));
        return ConstructeParamsAndSendHttp
                .postJsonData("http://app.shop.example/api/call", ConstructeParamsAndSendHttp.createParams("Jifens.index", hashMap, false, this.jiFenActivity));
    }

    protected void showGoods(String str) {
        super.onPostExecute(str);
        // When the check fails, goodsList is left unchanged, but the refresh and the progress
        // dialog are still closed below.
        if (JsonUtil.checkResult(str)) {
            String value = String.valueOf(JsonUtil.getValue(str, "data"));
            // String.valueOf turns a missing value into the text "null", which is why that literal
            // is tested. The toast is only a warning, and parsing continues after it.
            if (value == null || value.equals("") || value.equals("[]") || value.equals("null")) {
                CustomToast.showToast(this.jiFenActivity, "未找到本类商品", 1000);
            }
            List<DJKJifenGoods> dJKJifenGoodsList = DJKJsonUtil.getDJKJifenGoodsList(value);
            // The clear happens only after a successful response, so a failed fresh load keeps the
            // old goods on screen.
            if (!this.loadMore) {
                this.jiFenActivity.goodsList.clear();
            }
            if (dJKJifenGoodsList == null || dJKJifenGoodsList.size() <= 0) {
                // A page with no items marks the end of paging. Later pull-ups then show a toast
                // instead of requesting the next page.
                this.jiFenActivity.initialized = false;
                this.jiFenActivity.goodsAdapter.notifyDataSetChanged();
            } else {
                this.jiFenActivity.goodsList.addAll(dJKJifenGoodsList);
                this.jiFenActivity.goodsAdapter.notifyDataSetChanged();
            }
        }
        // Runs on every outcome, so neither the pull spinner nor the progress dialog stays open.
        this.jiFenActivity.refreshScrollView.onRefreshComplete();
        PromptManager.closeProgressDialog();
    }
}
