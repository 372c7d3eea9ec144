/*
 * Fetches one page of orders for the fragment's user and current page, passing the first string
 * argument through to getOrders, and merges the result into the shared list on the UI thread. When
 * DIRECT is set the call is a refresh, and the list is cleared before adding. For an append, a
 * null or empty result undoes the page increment, so if page 3 returns nothing the page goes back
 * to 2. After that the adapter is rebound, both refresh indicators stop and the progress dialog
 * closes.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Context;

import com.beltalin.jibaobao.api.MultipartUploader;
import com.beltalin.jibaobao.entity.Order;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.PromptManager;

import java.util.List;

class OrderLoadTask extends JBBAsyncTask {
    final boolean DIRECT;
    final Fragment_Order_Base context;

    OrderLoadTask(Fragment_Order_Base fragment, Context appContext, boolean clearFirst) {
        super(appContext);
        this.context = fragment;
        this.DIRECT = clearFirst;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return this.loadData((String[])args);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleUserInfo((List)result);
    }

    protected List<Order> loadData(String... args) {
        MultipartUploader uploader = new MultipartUploader(this.context.context);
        return uploader.getOrders(this.context.userId, String.valueOf(this.context.page), args[0]);
    }

    protected void handleUserInfo(List<Order> result) {
        super.onPostExecute(result);
        if(this.DIRECT) {
            this.context.orders.clear();
        }

        if(result != null && result.size() > 0) {
            this.context.orders.addAll(result);
        } else if(!this.DIRECT) {
            --this.context.page;
        }

        this.context.adapter.setOrders(this.context.orders);
        this.context.adapter.notifyDataSetChanged();
        this.context.pullToRefreshView.onFooterRefreshComplete();
        this.context.pullToRefreshView.onHeaderRefreshComplete();
        PromptManager.closeProgressDialog();
    }
}
