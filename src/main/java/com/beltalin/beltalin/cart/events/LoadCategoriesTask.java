/*
 * Fetches the goods category list off the main thread and installs it in the page's parent list.
 * onPreExecute shows a progress dialog and resets the sliding layout. doInBackground hands off to
 * loadCategories. onPostExecute casts the result and passes it to applyCategories, which fills the
 * list and closes the dialog whether or not data arrived.
 */
package com.beltalin.beltalin.cart.events;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.adapter.CategoryLeftAdapter;
import com.beltalin.beltalin.engine.impl.GoodsImpl;
import com.beltalin.beltalin.entity.GoodsCategory;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.List;

class LoadCategoriesTask extends DJKAsyncTask {

        final CategoryView page;

        LoadCategoriesTask(CategoryView page, Context context) {
            super(context);
            this.page = page;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadCategories((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object categories) {
            applyCategories((List<GoodsCategory>) categories);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PromptManager.showProgressDialog(page.activity);
            page.slidingLayout.initVisable();
        }

        protected List<GoodsCategory> loadCategories(Void... params) {
            return new GoodsImpl(page.activity).getGoodsCategory();
        }

        protected void applyCategories(List<GoodsCategory> categories) {
            super.onPostExecute(categories);
            // A null list leaves the page's earlier categories, adapter and visibility untouched,
            // and only the dialog is closed.
            if(categories != null) {
                page.categories = categories;
                page.parentAdapter = new CategoryLeftAdapter(
                        page.activity,
                        page.categories,
                        page.categoryIcons);
                page.parentList.setAdapter(page.parentAdapter);
                page.parentList.setVisibility(View.VISIBLE);
                // expanded is set only once the parent list actually has data to show.
                page.expanded = true;
            }
            PromptManager.closeProgressDialog();
        }
    }
