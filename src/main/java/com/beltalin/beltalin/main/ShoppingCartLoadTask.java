/*
 * Reads the user's carts through ShoppingCartImpl in the background. Back on the UI thread it
 * stores them in the object returned by ShoppingCart.newInstance() and refreshes the main screen's
 * cart badge. The map goes from a String key to that key's order-detail lines.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.beltalin.engine.impl.ShoppingCartImpl;
import com.beltalin.beltalin.entity.GoodsOrderDetail;
import com.beltalin.beltalin.entity.ShoppingCart;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.List;
import java.util.Map;

class ShoppingCartLoadTask extends DJKAsyncTask {
    final MainActivity activity;

    ShoppingCartLoadTask(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadCarts((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The unchecked cast holds because the only value reaching here is what loadCarts
        // returned.
        applyCarts((Map<String, List<GoodsOrderDetail>>) result);
    }

    protected Map<String, List<GoodsOrderDetail>> loadCarts(Void... params) {
        // Uses the context held by the base task, not the activity field.
        ShoppingCartImpl impl = new ShoppingCartImpl(context);
        return impl.getCarts(activity.userId);
    }

    protected void applyCarts(Map<String, List<GoodsOrderDetail>> data) {
        // A null map leaves the stored cart and the badge untouched.
        if (data != null) {
            ShoppingCart cart = ShoppingCart.newInstance();
            cart.setCartData(data);
            MainActivity.updateCartBadge();
        }
    }
}
