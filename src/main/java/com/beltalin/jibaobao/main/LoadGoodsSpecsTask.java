/*
 * Reads the goods' specifications for WriteGoodsOrderActivity through CategoryDao, keyed by
 * goodsId. A non-null map is handed to the activity as specsMap before renderSpecs() draws it.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.api.CategoryDao;
import com.beltalin.jibaobao.entity.GoodsSpecs;
import com.beltalin.jibaobao.util.JBBAsyncTask;

import java.util.Map;

class LoadGoodsSpecsTask extends JBBAsyncTask {

    final WriteGoodsOrderActivity activity;

    LoadGoodsSpecsTask(WriteGoodsOrderActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchGoodsSpecs((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyGoodsSpecs((Map) result);
    }

    protected Map<String, GoodsSpecs> fetchGoodsSpecs(Void... unused) {
        // The DAO is built on the application context rather than on the activity itself.
        CategoryDao dao = new CategoryDao(activity.getApplicationContext());
        return dao.getGoodsSpecs(activity.goodsId);
    }

    protected void applyGoodsSpecs(Map<String, GoodsSpecs> specs) {
        super.onPostExecute(specs);
        // A null map leaves the previous specsMap and the drawn specs unchanged.
        if (specs != null) {
            activity.specsMap = specs;
            activity.renderSpecs();
        }
    }
}
