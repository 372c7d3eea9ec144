/*
 * Requests a page of nearby stores through Stores.list, ten per page, built from static
 * coordinates and the fragment's filter state, and shows the result in storeList. The select
 * listeners' fields map to request keys: sortType to key, cateId to cateId, distance to orderBy
 * and keyword to distance. Page 1 replaces the adapter, and later pages append to it.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.beltalin.jibaobao.adapter.StoresListAdapter;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

class StoresLoadTask extends JBBAsyncTask{
    final Fragment_near fragment;

    StoresLoadTask(Fragment_near fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return requestStores((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        parseStores((String)obj);
    }

    protected String requestStores(Void... avoid)
    {
        Map map = new HashMap();
        map.put("latitude", (new StringBuilder(String.valueOf(Fragment_near.latitude))).toString());
        map.put("longitude", (new StringBuilder(String.valueOf(Fragment_near.longitude))).toString());
        // regionId can be written up to three times, and the last write wins. The order of
        // preference is fragment.regionId, then AppConfig.regionId, then AppConfig.cityId. For
        // example, an empty AppConfig.regionId, cityId c1 and fragment.regionId r2 send r2; with
        // an empty fragment.regionId, c1 is sent.
        if(StringUtils.isNotEmpty(AppConfig.regionId))
            map.put("regionId", AppConfig.regionId);
        if(!TextUtils.isEmpty(this.fragment.sortType))
            map.put("key", this.fragment.sortType);
        if(!TextUtils.isEmpty(this.fragment.cateId))
            map.put("cateId", this.fragment.cateId);
        if(!TextUtils.isEmpty(AppConfig.regionId))
            map.put("regionId", AppConfig.regionId);
        else
        if(!TextUtils.isEmpty(AppConfig.cityId))
            map.put("regionId", AppConfig.cityId);
        if(StringUtils.isNotEmpty(this.fragment.regionId))
            map.put("regionId", this.fragment.regionId);
        if(!TextUtils.isEmpty(this.fragment.distance))
            map.put("orderBy", this.fragment.distance);
        if(!TextUtils.isEmpty(this.fragment.keyword))
            map.put("distance", this.fragment.keyword);
        map.put("page", (new StringBuilder(String.valueOf(this.fragment.pageIndex))).toString());
        map.put("pageSize", "10");
        return HttpUtil.post("http://app.shop.example/api/call", PostUtil.createParams("Stores.list", map, false, this.fragment.getActivity()));
    }

    protected void parseStores(String s)
    {
        super.onPostExecute(s);
        this.fragment.stores = JsonUtil.getStoresList(s);
        // A page counts as loaded only when the response is non-empty and parses to at least one
        // store.
        if(!TextUtils.isEmpty(s) && this.fragment.stores.size() != 0)
        {
            if(this.fragment.pageIndex == 1)
            {
                this.fragment.storeAdapter = new StoresListAdapter(this.fragment.getActivity().getLayoutInflater(), this.fragment.stores);
                this.fragment.storeList.setAdapter(this.fragment.storeAdapter);
                // Page 1 resets the loading view instead of closing the footer indicator.
                this.fragment.loadingView.reset();
            } else
            {
                this.fragment.stores = JsonUtil.getStoresList(s);
                this.fragment.storeAdapter.getStores().addAll(this.fragment.stores);
                this.fragment.storeAdapter.notifyDataSetChanged();
                this.fragment.refreshView.onFooterRefreshComplete();
            }
        } else
        {
            // An empty first page shows emptyLayout, while an empty later page only closes the
            // footer.
            if(this.fragment.pageIndex == 1)
                this.fragment.emptyLayout.setVisibility(View.VISIBLE);
            else
                this.fragment.refreshView.onFooterRefreshComplete();
        }
        // The header indicator closes on every path.
        this.fragment.refreshView.onHeaderRefreshComplete();
    }
}
