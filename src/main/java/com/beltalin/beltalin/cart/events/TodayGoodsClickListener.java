/*
 * Opens DJKGoodsDetailActivity for one of today's new goods, passing its id under "goodsId". It
 * reaches the activity through the task's page field, and each item view holds its own listener
 * with its own goods object.
 */
package com.beltalin.beltalin.cart.events;

import android.content.Intent;
import android.view.View;

import com.beltalin.beltalin.entity.TodayNewsGoods;
import com.beltalin.beltalin.main.DJKGoodsDetailActivity;

class TodayGoodsClickListener implements View.OnClickListener {

    final TodayGoodsTask task;
    final TodayNewsGoods goods;

    TodayGoodsClickListener(TodayGoodsTask todayGoodsTask, TodayNewsGoods todayNewsGoods) {
        this.task = todayGoodsTask;
        this.goods = todayNewsGoods;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(task.page.activity, DJKGoodsDetailActivity.class);
        intent.putExtra("goodsId", goods.getGoods_id());
        task.page.activity.startActivity(intent);
    }
}
