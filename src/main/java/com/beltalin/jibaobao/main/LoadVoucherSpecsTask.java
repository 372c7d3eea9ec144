/*
 * Loads the voucher's specifications through activity.orderPresenter and keeps one spec key in
 * activity.extraInfo. CreateOrderTask2 later uses that key in its quantity list.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.entity.GoodsSpecs;
import com.beltalin.jibaobao.util.JBBAsyncTask;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class LoadVoucherSpecsTask extends JBBAsyncTask {

    final WriteVoucherOrderActivity activity;

    LoadVoucherSpecsTask(WriteVoucherOrderActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchVoucherSpecs((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyVoucherSpecs((Map) result);
    }

    protected Map<String, GoodsSpecs> fetchVoucherSpecs(Void... unused) {
        return activity.orderPresenter.getGoodsSpecs(activity.goodsId);
    }

    protected void applyVoucherSpecs(Map<String, GoodsSpecs> specs) {
        super.onPostExecute(specs);

        if (specs != null) {
            Set<String> keys = specs.keySet();
            if (keys != null) {
                // the last spec key wins
                Iterator<String> iterator = keys.iterator();
                // Every key overwrites extraInfo in turn, so keys A then B leave B. The order is
                // the map's own iteration order, and an empty map leaves extraInfo untouched.
                while (iterator.hasNext()) {
                    activity.extraInfo = iterator.next();
                }
            }
        }
    }
}
