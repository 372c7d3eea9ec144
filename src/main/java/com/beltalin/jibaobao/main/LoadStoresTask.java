/*
 * Fetches the first page of collected stores in the background and shows them in the collect
 * activity's store list. The user id comes from shared preferences and the position from the
 * static latitude and longitude of Mine_collect_activity. onPostExecute passes the response to
 * showStores on the UI thread, which parses it into activity.storages and refreshes the store
 * adapter and loading view.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class LoadStoresTask extends JBBAsyncTask {
    final Mine_collect_activity activity;

    LoadStoresTask(Mine_collect_activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.requestStores((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showStores((String) result);
    }

    protected String requestStores(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", SharedPreferencesHelper.getValueByKey(activity, "userId"));
        map.put("page", "1");
        map.put("pageSize", "10");
        // The coordinates are read from the static fields when the request is built and sent as
        // their string form.
        map.put("latitude",
                "" + Mine_collect_activity.latitude);
        map.put("longitude", "" + Mine_collect_activity.longitude);
        return HttpUtil.post("http://app.vendor.example/Jbbs/call", PostUtil.createParams(
                "MyCollectss.storeList", map, false, activity));
    }

    protected void showStores(String result) {
        super.onPostExecute(result);
        // A null or empty response keeps the current store list and loading view.
        if (result != null && !result.equals("")) {
            activity.storages = JsonUtil.getMyCollectStorage(result);
            // Here the items are set first, then the adapter is reset and notified so the list
            // redraws.
            activity.storeAdapter.setItems(activity.storages);
            activity.storeAdapter.reset();
            activity.storeAdapter.notifyDataSetChanged();
            activity.storeLoading.reset();
        }
    }
}
