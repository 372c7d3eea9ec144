/*
 * Runs the uncollect request for one hot-recommend item and applies its outcome to that item's
 * row. CollectClickListener starts it with an empty Void array. doInBackground hands off to
 * cancelCollectGoods. onPostExecute casts the returned value to Boolean and passes it to
 * onCancelCollectResult, which updates the shared goods entry and the row holder through the
 * listener.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.engine.impl.HomePageImpl;
import com.beltalin.beltalin.util.DJKAsyncTask;

class CancelCollectTask extends DJKAsyncTask {
    final CollectClickListener cancelClickListener;

    CancelCollectTask(CollectClickListener cancelClickListener, Context context) {
        super(context);
        this.cancelClickListener = cancelClickListener;
    }


    @Override
    protected void onPostExecute(Object result) {
        onCancelCollectResult((Boolean) result);
    }

    protected Boolean cancelCollectGoods(Void... params) {
        HomePageImpl homePage = new HomePageImpl(cancelClickListener.adapter.context);
        return homePage.cancelCollect(cancelClickListener.goods.goods_id);
    }

    /**
     * On success collect becomes "0"; on failure it is set back to "1", so the next tap on the
     * icon picks CancelCollectTask again. notifyDataSetChanged then rebinds the rows, and
     * HotRecommendAdapter.getView redraws the icon from collect. result must be non-null, because
     * the if unboxes it.
     */
    protected void onCancelCollectResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            cancelClickListener.holder.collectIcon.setImageResource(R.mipmap.djk_img_09);
            CustomToast.showToast(cancelClickListener.adapter.context, "取消收藏成功", 2000);
            cancelClickListener.goods.collect = "0";
        } else {
            CustomToast.showToast(cancelClickListener.adapter.context, "取消收藏失败", 2000);
            cancelClickListener.goods.collect = "1";
        }
        cancelClickListener.adapter.notifyDataSetChanged();
    }


    @Override
    protected Object doInBackground(Object[] urls) {
        return cancelCollectGoods((Void[])urls);
    }
}
