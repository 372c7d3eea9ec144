/*
 * Fetches the JiFen category list through HomePageImpl on a worker thread. On the UI thread it
 * either fills the activity's shared categoryList and notifies categoryAdapter, or shows
 * noCategoryText when the list is null or empty. In both cases progressLayout is hidden at the
 * end.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.view.View;

import com.beltalin.beltalin.engine.impl.HomePageImpl;
import com.beltalin.beltalin.entity.DJKJFCategory;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.List;

class JiFenCategoryTask extends DJKAsyncTask {
    final JiFenActivity jiFenActivity;

    JiFenCategoryTask(JiFenActivity activity, Context context) {
        super(context);
        this.jiFenActivity = activity;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return loadCategories((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showCategories((List<DJKJFCategory>) obj);
    }

    protected List<DJKJFCategory> loadCategories(Void... voidArr) {
        return new HomePageImpl(this.jiFenActivity).getJiFenCategoryList();
    }

    protected void showCategories(List<DJKJFCategory> list) {
        super.onPostExecute(list);
        if (list == null || list.size() <= 0) {
            this.jiFenActivity.noCategoryText.setVisibility(View.VISIBLE);
        } else {
            // Clearing first makes each run replace the contents instead of appending, so repeated
            // loads never duplicate categories. The adapter must be notified because the list it
            // reads has changed in place.
            this.jiFenActivity.categoryList.clear();
            this.jiFenActivity.categoryList.addAll(list);
            this.jiFenActivity.categoryAdapter.notifyDataSetChanged();
        }
        this.jiFenActivity.progressLayout.setVisibility(View.GONE);
    }
}
