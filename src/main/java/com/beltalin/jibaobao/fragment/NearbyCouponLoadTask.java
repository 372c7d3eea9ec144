/*
 * Loads one page of nearby coupon listings for the home fragment and adds it to the list. The
 * request carries fragment.page, a fixed page size of 10, the static coordinates, newest-first
 * ordering and, when set, AppConfig.regionId. On reply, page 1 replaces the adapter and later
 * pages extend its items. fragment.page advances by one only after a non-empty page, so a failed
 * or empty reply leaves the next request on the same page.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Context;

import com.beltalin.jibaobao.adapter.HomePageAdapter;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.entity.HomePageFJYH;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NearbyCouponLoadTask extends JBBAsyncTask {
    final Fragment_head fragment;

    NearbyCouponLoadTask(Fragment_head fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestNearbyCoupons((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleNearbyCoupons((String) result);
    }

    protected String requestNearbyCoupons(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        // Concatenating with "" yields a non-empty string even for 0 or null, so these checks
        // always pass and page, pageSize, latitude and longitude are always sent.
        if (StringUtils.isNotEmpty(fragment.page + "")) {
            map.put("page", fragment.page + "");
        }
        if (StringUtils.isNotEmpty("10")) {
            map.put("pageSize", "10");
        }
        if (StringUtils.isNotEmpty(Fragment_head.latitude + "")) {
            map.put("latitude", Fragment_head.latitude + "");
        }
        if (StringUtils.isNotEmpty(Fragment_head.longitude + "")) {
            map.put("longitude", Fragment_head.longitude + "");
        }

        map.put("orderBy", "eg.add_time");
        map.put("ascDesc", "desc");
        // 地址分区
        String httpResult = null;
        // If the fragment is inactive, the task cancels itself and returns null without posting.
        if (fragment.active) {
            if (StringUtils.isNotEmpty(AppConfig.regionId)) {
                map.put("regionId", AppConfig.regionId);
            }

            String paramsJson = PostUtil.createParams("GuangGaoHtmls.fujinyouhui", map, false, fragment.getActivity().getApplicationContext());
            httpResult = HttpUtil.post("http://app.mall-api.example/Jbbs/call", paramsJson);
        } else {
            cancel(true);
        }

        return httpResult;
    }

    protected void handleNearbyCoupons(String result) {
        super.onPostExecute(result);
        if (JsonUtil.checkResult(result)) {
            List<HomePageFJYH> dataList = JsonUtil.getHomePageList(result);
            // An empty or missing list is treated as the end of the data: a short toast is shown,
            // the footer spinner stops, and page stays unchanged.
            if (dataList == null || dataList.size() == 0) {
                CustomToast.showToast(fragment.getActivity(), "没有数据了", 1000);
                fragment.refreshView.onFooterRefreshComplete();
                return;
            }
            // For example, the first load with page 1 builds a new adapter, and the next scroll
            // uses page 2 and appends to that adapter's item list.
            if (fragment.page == 1) {
                fragment.adapter = new HomePageAdapter(fragment.getActivity(), dataList);
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.getItems().addAll(dataList);
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.page += 1;
            fragment.refreshView.onFooterRefreshComplete();
        } else {
            fragment.refreshView.onFooterRefreshComplete();
        }
    }
}
