/*
 * Fetches one page of hot goods for HomeFragment.pageIndex and merges it into the grid's list,
 * replacing or appending according to the more flag.
 */
package com.beltalin.beltalin.cart.events;

import android.content.Context;

import com.beltalin.beltalin.engine.impl.HomePageImpl;
import com.beltalin.beltalin.entity.HotRecommend;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.List;

/**
 * 热卖商品
 */
class HotGoodsTask extends DJKAsyncTask {

    final HomeFragment page;
    final boolean more;

    HotGoodsTask(HomeFragment homeFragment, Context context, boolean more) {
        super(context);
        this.page = homeFragment;
        this.more = more;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchHotGoods((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showHotGoods((List<HotRecommend.data>) obj);
    }


    protected List<HotRecommend.data> fetchHotGoods(Void... params) {
        // pageIndex is read when the fetch runs, so it must be set before the task starts.
        return new HomePageImpl(page.activity).getHotRecommend(
                String.valueOf(page.pageIndex), "61");
    }

    protected void showHotGoods(List<HotRecommend.data> configMap) {
        super.onPostExecute(configMap);
        // A null result and an empty result are both treated as the end of the list.
        if (configMap != null && configMap.size() > 0) {
            if (!more) {
                page.hotRecommendList.clear();
            }
            page.hotRecommendList.addAll(configMap);
            page.goodsAdapter.notifyDataSetChanged();
        } else {
            page.hasMore = false;
            // Undoes the pull-up increment: if page 3 comes back empty, pageIndex returns to 2 and
            // hasMore becomes false, so later pull-ups stop in HomeRefreshListener.
            page.pageIndex--;
        }
        page.refreshScrollView.onRefreshComplete();
    }
}
