/*
 * Loads self-sale categories for DJKSelfSaleActivity and refreshes its pager and tab indicator.
 * This task extends JBBAsyncTask rather than DJKAsyncTask. It posts ZiYings.category with an empty
 * map. On success it appends one fixed leading category and then the parsed server categories to
 * the activity's list.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.entity.DJKSelfCategory;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKJsonUtil;

import java.util.HashMap;
import java.util.Map;

class SelfSaleCategoryTask extends JBBAsyncTask {
    final DJKSelfSaleActivity selfSaleActivity;
    SelfSaleCategoryTask(DJKSelfSaleActivity selfSaleActivity, Context context) {
        super(context);
        this.selfSaleActivity = selfSaleActivity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestCategories((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleCategories((String)result);
    }

    /**
     * An empty map is passed here, not null as in ConfigDomainTask.
     */
    protected String requestCategories(Void... params) {
        Map<String, String> paramsMap = new HashMap<>();

        String paramsJson = ConstructeParamsAndSendHttp.createParams("ZiYings.category", paramsMap, false, selfSaleActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/djks/call", paramsJson);
    }

    protected void handleCategories(String result) {
        super.onPostExecute(result);
        if(JsonUtil.checkResult(result)) {
            String data = JsonUtil.getValue(result, "data");
            // The list is appended to, not replaced. On a first run it becomes the fixed entry
            // followed by the parsed ones; a second successful run appends another fixed entry and
            // the parsed ones again.
            selfSaleActivity.categories.add(new DJKSelfCategory("推荐商品"));
            selfSaleActivity.categories.addAll(DJKJsonUtil.getSelfCategorys(data));
            // The add above leaves at least one entry, so both adapters are notified on every
            // successful result.
            if(selfSaleActivity.categories != null && selfSaleActivity.categories.size() > 0){
                selfSaleActivity.pagerAdapter.notifyDataSetChanged();
                selfSaleActivity.indicator.notifyDataSetChanged();
            }
        }
    }
}
