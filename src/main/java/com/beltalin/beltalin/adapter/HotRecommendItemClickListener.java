/*
 * Opens DJKGoodsDetailActivity for the tapped hot-recommend item. It passes the goods id under
 * goodsId and the name and default image URL under shareTitle and shareImageUrl, and uses the
 * adapter's context both to build the intent and to start the activity.
 */
package com.beltalin.beltalin.adapter;

import android.content.Intent;
import android.view.View;

import com.beltalin.beltalin.entity.HotRecommend;
import com.beltalin.beltalin.main.DJKGoodsDetailActivity;

class HotRecommendItemClickListener implements View.OnClickListener {
    final HotRecommendAdapter adapter;
    final HotRecommend.data goods;

    HotRecommendItemClickListener(HotRecommendAdapter adapter, HotRecommend.data goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DJKGoodsDetailActivity.class);
        intent.putExtra("goodsId", goods.goods_id);
        intent.putExtra("shareTitle",goods.goods_name);
        intent.putExtra("shareImageUrl", goods.default_image);
        adapter.context.startActivity(intent);
    }
}
