/*
 * Fetches today's new goods and rebuilds todayGoodsLayout with one inflated item view per entry.
 * Each item view shows the image and price and opens the goods detail on tap. A null result leaves
 * the existing views in place, an empty list clears them, and every result ends the refresh state.
 */
package com.beltalin.beltalin.cart.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.engine.impl.HomePageImpl;
import com.beltalin.beltalin.entity.TodayNewsGoods;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.List;

/**
 * 今日最新商品加载任务
 */
class TodayGoodsTask extends DJKAsyncTask {

    final HomeFragment page;

    TodayGoodsTask(HomeFragment homeFragment, Context context) {
        super(context);
        this.page = homeFragment;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchTodayGoods((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showTodayGoods((List<TodayNewsGoods>) obj);
    }

    protected List<TodayNewsGoods> fetchTodayGoods(Void... params) {
        return new HomePageImpl(page.activity).getToDayNewsGoods();
    }

    protected void showTodayGoods(List<TodayNewsGoods> todayNewGoods) {
        super.onPostExecute(todayNewGoods);
        if (todayNewGoods != null) {
            // Old item views are removed first, so a pull-down reload replaces the row instead of
            // adding to it.
            page.todayGoodsLayout.removeAllViews();
            for (int i = 0; i < todayNewGoods.size(); i++) {
                View todayGoodsView = LayoutInflater.from(page.activity)
                        .inflate(R.layout.gv_home_middle_item_layout, null);
                ImageView goodImage = (ImageView) todayGoodsView
                        .findViewById(R.id.iv_home_middle);
                TextView priceText = (TextView) todayGoodsView
                        .findViewById(R.id.tv_home_middle);
                final TodayNewsGoods goods = todayNewGoods.get(i);
                priceText.setText("￥" + goods.getPrice());
                // Each image is a square a quarter of the screen width across, so a width of 1080
                // gives 270 by 270, with 10 as left and top margins.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DJKApplication.screenWidth / 4, DJKApplication.screenWidth / 4);
                layoutParams.setMargins(10, 10, 0, 0);
                goodImage.setScaleType(ImageView.ScaleType.FIT_XY);
                goodImage.setLayoutParams(layoutParams);
                // The shared image loader fills goodImage from the entry's default image, using
                // the application's rounded display options.
                DJKApplication
                        .getImageLoader()
                        .displayImage(goods.getDefault_image(), goodImage,
                                DJKApplication.getRoundedDisplayOptions());
                // Each view gets a listener bound to this entry's goods object, so a tap opens the
                // matching detail page.
                todayGoodsView.setOnClickListener(new TodayGoodsClickListener(this,
                        goods));
                page.todayGoodsLayout.addView(todayGoodsView);
            }
        }
        // Called on every outcome, so the pull-to-refresh state is released even when the fetch
        // returns null.
        page.refreshScrollView.onRefreshComplete();
    }
}
