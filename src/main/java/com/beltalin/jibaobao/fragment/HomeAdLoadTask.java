/*
 * Loads one ad slot for the home fragment, identified by code, and renders it according to the
 * slot type. The background step posts a GuangGaoHtmls.show request only while fragment.active is
 * set. The UI step parses the reply into fragment.adverts and picks a renderer from the code's
 * suffix. Banner codes become ImagePlayEntity items for the sliding pager, the lottery code shows
 * the first ad's image, and the limited-time code calls fragment.bindGrid.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Context;
import android.widget.LinearLayout;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.entity.GuangGaoEntity;
import com.beltalin.jibaobao.entity.ImagePlayEntity;
import com.beltalin.jibaobao.util.ImageSlidingPlay;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class HomeAdLoadTask extends JBBAsyncTask {
    final Fragment_head fragment;
    final String code;

    HomeAdLoadTask(Fragment_head fragment, Context context, String code) {
        super(context);
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestAds((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleAds((String) result);
    }

    protected String requestAds(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", code);
        String httpResult = null;
        // If the fragment is no longer active, the task cancels itself and returns null instead of
        // posting, so no request is sent.
        if (fragment.active) {
            String paramsJson = PostUtil.createParams("GuangGaoHtmls.show", map, false, fragment.getActivity());
            httpResult = HttpUtil.post("http://app.mall-api.example/Jbbs/call", paramsJson);
        } else {
            cancel(true);
        }
        return httpResult;
    }

    protected void handleAds(String result) {
        super.onPostExecute(result);
        if (JsonUtil.checkResult(result)) {
            fragment.adverts = new ArrayList<GuangGaoEntity>();
            fragment.adverts = JsonUtil.getGuangGao(result);
            if (fragment.adverts.size() != 0) {
                // This is a suffix match, so a prefixed code such as "x_jbb_index_banner" still
                // selects the banner branch.
                if (code.endsWith("jbb_index_banner")) {
                    fragment.bannerItems = new ArrayList<ImagePlayEntity>();

                    // Copies the link type, goods, image, store, title and category fields from
                    // each ad into a banner item, keeping the server's order.
                    for (int i = 0; i < fragment.adverts.size(); i++) {
                        ImagePlayEntity imge = new ImagePlayEntity();
                        imge.setLinkType(fragment.adverts.get(i).getLinkType());
                        imge.setGoodsId(fragment.adverts.get(i).getGoodsId());
                        imge.setImg(fragment.adverts.get(i).getImg());
                        imge.setStoreId(fragment.adverts.get(i).getStoreId());
                        imge.setTitle(fragment.adverts.get(i).getTitle());
                        imge.setCateId(fragment.adverts.get(i).getCateId());
                        fragment.bannerItems.add(imge);
                    }
                    // Checked again because the fragment may have gone inactive while the request
                    // was in flight; the player needs its activity and root view.
                    if (fragment.active) {
                        ImageSlidingPlay isp = new ImageSlidingPlay(fragment.bannerItems, fragment.pager, fragment.getActivity(), (LinearLayout) fragment.rootView.findViewById(AppResources.IdRes.layout_homepage_dots));
                        isp.play();
                    }
                } else if (code.endsWith("jbb_index_choujiang")) {
                    // Only the first ad is used for this slot, and any further entries are
                    // ignored.
                    fragment.imageLoader.displayImage(fragment.adverts.get(0).getImg(), fragment.flashSaleIcon, AppGlobals.getDisplayOptions());
                } else if (code.endsWith("jbb_index_xianshi")) {
                    fragment.bindGrid();
                }
                fragment.refreshView.onHeaderRefreshComplete();
            }
        }
        // Reached on every path, including a failed check or an empty list, so the header refresh
        // indicator always stops.
        fragment.refreshView.onHeaderRefreshComplete();
    }
}
