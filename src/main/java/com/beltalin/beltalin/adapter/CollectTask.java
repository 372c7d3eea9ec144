/*
 * Runs the collect request for one hot-recommend item and applies its outcome to that item's row.
 * doInBackground forwards to collectGoods, and onPostExecute casts the returned value to Boolean
 * and hands it to onCollectResult. It mirrors CancelCollectTask with the opposite values.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.engine.impl.HomePageImpl;
import com.beltalin.beltalin.util.DJKAsyncTask;

class CollectTask extends DJKAsyncTask {
    final CollectClickListener collectClickListener;

    CollectTask(CollectClickListener collectClickListener, Context context) {
        super(context);
        this.collectClickListener = collectClickListener;
    }


    @Override
    protected void onPostExecute(Object result) {
        onCollectResult((Boolean) result);
    }

    protected Boolean collectGoods(Void... params) {
        HomePageImpl homePage = new HomePageImpl(collectClickListener.adapter.context);
        return homePage.collect(collectClickListener.goods.goods_id);
    }

    /**
     * On success collect becomes "1" and the icon is set to the one HotRecommendAdapter uses for
     * collected items. On failure collect is set to "0", so the next tap starts CollectTask again.
     * notifyDataSetChanged then rebinds the rows from collect. A null result would fail on
     * unboxing.
     */
    protected void onCollectResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            collectClickListener.holder.collectIcon.setImageResource(R.mipmap.djk_img_08);
            CustomToast.showToast(collectClickListener.adapter.context, "收藏成功", 2000);
            collectClickListener.goods.collect = "1";
        } else {
            CustomToast.showToast(collectClickListener.adapter.context, "收藏失败", 2000);
            collectClickListener.goods.collect = "0";
        }
        collectClickListener.adapter.notifyDataSetChanged();
    }

    /**
     * The cast holds for the new Void[0] passed in by CollectClickListener, and the params are
     * never read.
     */
    @Override
    protected Object doInBackground(Object[] urls) {
        return collectGoods((Void[])urls);
    }
}
