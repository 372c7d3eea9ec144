/*
 * Loads hot-search entries for a keyword off the UI thread and shows them in DJKSearchActivity's
 * grid. HomePageImpl does the fetch in doInBackground, and the list is passed to showHomePageData
 * on completion.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.adapter.HotSearchAdapter;
import com.beltalin.beltalin.engine.impl.HomePageImpl;
import com.beltalin.beltalin.entity.HomePageEntity;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.List;

class SearchHomePageTask extends DJKAsyncTask {
    final DJKSearchActivity searchActivity;
    final String keyword;

    SearchHomePageTask(DJKSearchActivity searchActivity, Context context, String keyword) {
        super(context);
        this.searchActivity = searchActivity;
        this.keyword = keyword;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadHomePageData((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The result is cast to a raw List, so its element type is not checked here.
        showHomePageData((List)result);
    }

    protected List<HomePageEntity> loadHomePageData(Void... params) {
        HomePageImpl homePageImpl = new HomePageImpl(searchActivity);
        return homePageImpl.getHomePageData(keyword);
    }

    /**
     * A null or empty list shows a toast and leaves hotItems and the grid as they were.
     */
    protected void showHomePageData(List<HomePageEntity> list) {
        super.onPostExecute(list);
        if (list != null && list.size() > 0) {
            searchActivity.hotGrid.setHorizontalSpacing(10);
            searchActivity.hotGrid.setVerticalSpacing(10);
            searchActivity.hotItems = list;
            // The adapter is built over the same list stored in hotItems, and the activity is set
            // as the item-click listener. Clicks therefore reach the activity for a grid backed by
            // hotItems.
            searchActivity.hotGrid.setAdapter(new HotSearchAdapter(searchActivity.hotItems, searchActivity));
            searchActivity.hotGrid.setOnItemClickListener(searchActivity);
        } else {
            CustomToast.showToast(searchActivity, "后台返回空", 2000);
        }
    }
}
