/*
 * Closes the progress dialog each time the payment web view finishes loading a page; everything
 * else keeps WebViewClient's default behavior.
 */
package com.beltalin.beltalin.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltalin.jibaobao.util.PromptManager;

class PaymentWebViewClient extends WebViewClient {

    final DJKCheckOrderActivity activity;

    PaymentWebViewClient(DJKCheckOrderActivity outer) {
        activity = outer;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        PromptManager.closeProgressDialog();
    }

}
