/*
 * Adds the goods item to the user's cart on a background thread and reports the result on the
 * goods detail screen. The background step calls ShoppingCartImpl.addCarts with the activity's
 * userId and this task's goodsId. On success, the post step refreshes the page's cart badge and
 * sets the activity result.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.engine.impl.ShoppingCartImpl;
import com.beltalin.beltalin.entity.Result;
import com.beltalin.beltalin.entity.ShoppingCart;
import com.beltalin.beltalin.util.DJKAsyncTask;

class AddToCartTask extends DJKAsyncTask {
    final DJKGoodsDetailActivity activity;
    final String goodsId;

    AddToCartTask(DJKGoodsDetailActivity activity, Context context, String goodsId) {
        super(context);
        this.activity = activity;
        this.goodsId = goodsId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return addToCart((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showAddToCartResult((Result) result);
    }

    protected Result addToCart(String... params) {
        return new ShoppingCartImpl(context).addCarts(activity.userId, goodsId);
    }

    protected void showAddToCartResult(Result result) {
        String msg = "加入购物车失败！";
        // Only result_code 200 counts as success. The server's msg is toasted whenever a result
        // exists; the fixed failure text is shown only when the result is null.
        if (result != null) {
            msg = result.getMsg();
            if (result.getResult_code() == 200) {
                activity.hasResult = true;
                String count = ShoppingCart.newInstance().getCount() + "";
                // The count from the ShoppingCart singleton is passed as a quoted string to the
                // page's getCartCount JavaScript function.
                activity.webView.loadUrl("javascript:getCartCount('" + count + "')");
                activity.setResult(2);
            }
        }
        CustomToast.showToast(context, msg, 2000);
    }
}
