/*
 * Loads the current user's cart for the shopping-cart page and writes it into that page's shared
 * state. onPreExecute shows a progress dialog. doInBackground fetches a map from store id to goods
 * through ShoppingCartImpl. showCarts then either shows the empty layout or replaces
 * page.storeGoods and page.storeIds, refreshes the store list and writes the total price. Any
 * non-null result is also stored in ShoppingCart and the cart badge is refreshed.
 */
package com.beltalin.beltalin.cart.events;

import android.content.Context;

import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.engine.impl.ShoppingCartImpl;
import com.beltalin.beltalin.entity.GoodsOrderDetail;
import com.beltalin.beltalin.entity.ShoppingCart;
import com.beltalin.beltalin.main.MainActivity;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * 加载购物车任务
 */
class LoadCartTask extends DJKAsyncTask {


    /**
     * Page whose package-private state (userId, storeGoods, storeIds, storeAdapter,
     * totalPriceView) this task reads and overwrites.
     */
    final ShoppingCartPage page;

    LoadCartTask(ShoppingCartPage page, Context context) {
        super(context);
        this.page = page;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast needs a Void array; ShoppingCartPage.loadCart passes new Void[0].
        return loadCarts((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        // Casts the loaded map back. A null result is allowed because showCarts handles it.
        showCarts((Map<String, List<GoodsOrderDetail>>) o);
    }

    @Override
    protected void onPreExecute() {
        PromptManager.showProgressDialog(page.activity);
    }

    protected Map<String, List<GoodsOrderDetail>> loadCarts(Void... params) {
        ShoppingCartImpl impl = new ShoppingCartImpl(context);
        // Uses the user id captured by the page's latest loadUserInfo call.
        return impl.getCarts(page.userId);
    }

    protected void showCarts(Map<String, List<GoodsOrderDetail>> cartStoreGoods) {
        if (cartStoreGoods == null || cartStoreGoods.size() <= 0) {
            page.showEmpty(true);
        } else {
            page.showEmpty(false);
            // Clearing before putAll drops stores that are no longer in the result, while the
            // adapters keep reading the same map instance.
            page.storeGoods.clear();
            page.storeGoods.putAll(cartStoreGoods);
            // storeIds gives each store adapter position its store key, in the order the map
            // iterates its keys.
            page.storeIds.clear();
            for (String key : page.storeGoods.keySet()) {
                page.storeIds.add(key);
            }
            page.storeAdapter.notifyDataSetChanged();
            // The total covers checked goods in every store; computeAllTotals also rewrites the
            // pay button's count as a side effect.
            page.totalPriceView.setText(String.format(page.activity.getResources().getString(R.string.goods_price_all), page.computeAllTotals().totalPrice));
        }

        // A non-null but empty map is still pushed to ShoppingCart so the badge can show zero; a
        // null result leaves the earlier cart data in place.
        if (cartStoreGoods != null) {
            ShoppingCart.newInstance().setCartData(cartStoreGoods);
            MainActivity main = (MainActivity) page.activity;
            MainActivity.updateCartBadge();
        }
        // Closes the dialog from onPreExecute on both the empty and non-empty paths.
        PromptManager.closeProgressDialog();
    }
}
