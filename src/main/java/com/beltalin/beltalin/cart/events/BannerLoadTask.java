/*
 * Loads one home-page configuration list by key and puts it on the HomeFragment it was made with.
 * fetchBanners asks HomePageImpl for the entries of bannerKey. showBanners then compares that key
 * with the page's bannerKeys: the first key rebuilds the sliding banner and the second fills the
 * middle list. It reads and writes the fragment's package-visible fields directly, so initViews
 * must have set up those views before the task finishes.
 */
package com.beltalin.beltalin.cart.events;

import android.content.Context;

import com.beltalin.beltalin.adapter.RecommendListAdapter;
import com.beltalin.beltalin.engine.impl.HomePageImpl;
import com.beltalin.beltalin.entity.DJKImagePlayEntity;
import com.beltalin.beltalin.entity.HomePageEntity;
import com.beltalin.beltalin.util.DJKAsyncTask;
import com.beltalin.beltalin.util.DJKImageSlidingPlay;

import java.util.List;

class BannerLoadTask extends DJKAsyncTask {

    final HomeFragment page;
    final String bannerKey;

    /**
     * bannerKey decides in showBanners which part of the page the result fills; a key matching
     * neither bannerKeys entry only ends the refresh.
     */
    BannerLoadTask(HomeFragment homeFragment, Context context, String bannerKey) {
        super(context);
        this.page = homeFragment;
        this.bannerKey = bannerKey;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchBanners((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showBanners((List<HomePageEntity>) obj);
    }

    /**
     * Any existing banner player has its schedule closed before the reload; showBanners calls
     * play() on it again once the first key's data arrives.
     */
    @Override
    protected void onPreExecute() {
        if (page.bannerPlayer != null) {
            page.bannerPlayer.closeSchedule();
        }
    }

    protected List<HomePageEntity> fetchBanners(Void... params) {
        return new HomePageImpl(page.activity).getHomePageData(bannerKey);
    }

    protected void showBanners(List<HomePageEntity> configMap) {
        super.onPostExecute(configMap);
        if (configMap != null) {
            if (bannerKey.equals(page.bannerKeys[0])) {
                // The list is cleared and refilled in place rather than replaced, so it stays the
                // same object that was handed to the player's constructor.
                page.bannerEntities.clear();
                for (int i = 0; i < configMap.size(); i++) {
                    DJKImagePlayEntity djkImagePlayEntity = new DJKImagePlayEntity();
                    djkImagePlayEntity.setImg(configMap.get(i).getImg());
                    djkImagePlayEntity.setCateId(configMap.get(i).getCateId());
                    djkImagePlayEntity.setTitle(configMap.get(i).getTitle());
                    djkImagePlayEntity.setStoreId(configMap.get(i).getStoreId());
                    djkImagePlayEntity.setGoodsId(configMap.get(i).getGoodsId());
                    djkImagePlayEntity
                            .setLinkType(configMap.get(i).getLinkType());
                    page.bannerEntities.add(djkImagePlayEntity);
                }
                // The player is built once, on the first result for the first key; later loads
                // reuse it and only call play().
                if (page.bannerPlayer == null) {
                    page.bannerPlayer = new DJKImageSlidingPlay(page.bannerEntities,
                            page.bannerPager, page.activity, page.dotsLayout);
                }
                page.bannerPlayer.play();

            } else if (bannerKey.equals(page.bannerKeys[1])) {
                RecommendListAdapter recommendListAdapter = new RecommendListAdapter(
                        configMap, page.activity);
                page.middleList.setAdapter(recommendListAdapter);
            }
        }
        // Runs for every outcome, whether the result is null or matches any key, so a
        // pull-to-refresh gesture is always released.
        page.refreshScrollView.onRefreshComplete();
    }
}
