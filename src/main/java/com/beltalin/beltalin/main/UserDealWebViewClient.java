/*
 * Handles SSL errors in the UserDeal web view by cancelling, so a page that hits a certificate
 * error stops loading instead of going on.
 */
package com.beltalin.beltalin.main;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;


class UserDealWebViewClient extends WebViewClient {
    final UserDeal userDealActivity;

    UserDealWebViewClient(UserDeal activity) {
        userDealActivity = activity;
    }

    @Override
    public void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
        sslErrorHandler.cancel();

    }
}
