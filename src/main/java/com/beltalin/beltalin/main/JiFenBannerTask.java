/*
 * Loads the banner entries for the key "djk_jifen_goods" through HomePageImpl on a worker thread.
 * On the UI thread it converts each HomePageEntity into a DJKImagePlayEntity and starts a
 * DJKImageSlidingPlay over the activity's homeViewPager and dotsLayout. A null list is treated as
 * a failed load, and only a toast is shown.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.engine.impl.HomePageImpl;
import com.beltalin.beltalin.entity.DJKImagePlayEntity;
import com.beltalin.beltalin.entity.HomePageEntity;
import com.beltalin.beltalin.util.DJKAsyncTask;
import com.beltalin.beltalin.util.DJKImageSlidingPlay;

import java.util.ArrayList;
import java.util.List;

class JiFenBannerTask extends DJKAsyncTask {
    final JiFenActivity jiFenActivity;

    JiFenBannerTask(JiFenActivity activity, Context context) {
        super(context);
        this.jiFenActivity = activity;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return loadBanners((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showBanners((List<HomePageEntity>) obj);
    }

    protected List<HomePageEntity> loadBanners(Void... voidArr) {
        return new HomePageImpl(this.jiFenActivity).getHomePageData("djk_jifen_goods");
    }

    /**
     * Image, category id, title, goods id and link type are copied in list order, so slide i
     * matches list item i. An empty but non-null list still reaches play(), with no slides.
     */
    protected void showBanners(List<HomePageEntity> list) {
        super.onPostExecute(list);
        if (list != null) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                DJKImagePlayEntity dJKImagePlayEntity = new DJKImagePlayEntity();
                dJKImagePlayEntity.setImg(list.get(i).getImg());
                dJKImagePlayEntity.setCateId(list.get(i).getCateId());
                dJKImagePlayEntity.setTitle(list.get(i).getTitle());
                dJKImagePlayEntity.setGoodsId(list.get(i).getGoodsId());
                dJKImagePlayEntity.setLinkType(list.get(i).getLinkType());
                arrayList.add(dJKImagePlayEntity);
            }
            new DJKImageSlidingPlay(arrayList, this.jiFenActivity.homeViewPager, this.jiFenActivity, this.jiFenActivity.dotsLayout).play();
        } else {
            // Null, not empty, is the failure case here, and a two-second toast replaces the
            // slider.
            CustomToast.showToast(this.jiFenActivity, "数据异常", 2000);
        }
    }
}
