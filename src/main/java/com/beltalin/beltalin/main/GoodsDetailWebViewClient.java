/*
 * Pushes the cart count into the goods detail page every time it finishes loading, using the
 * page's getCartCount function and the ShoppingCart singleton. AddToCartTask makes the same call
 * after a successful add.
 */
package com.beltalin.beltalin.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltalin.beltalin.entity.ShoppingCart;

class GoodsDetailWebViewClient extends WebViewClient {
    final DJKGoodsDetailActivity activity;

    GoodsDetailWebViewClient(DJKGoodsDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String count = ShoppingCart.newInstance().getCount() + "";
        activity.webView.loadUrl("javascript:getCartCount('" + count + "')");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
