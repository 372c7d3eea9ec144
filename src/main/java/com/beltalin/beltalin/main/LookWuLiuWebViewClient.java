/*
 * Provides the WebViewClient for the LookWuLiu screen and overrides only the certificate-error
 * callback. Every other callback keeps WebViewClient's default behaviour.
 */
package com.beltalin.beltalin.main;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LookWuLiuWebViewClient extends WebViewClient {
    final LookWuLiu lookWuLiuActivity;

    LookWuLiuWebViewClient(LookWuLiu lookWuLiu) {
        this.lookWuLiuActivity = lookWuLiu;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Refuse pages whose certificate cannot be verified
        sslErrorHandler.cancel();
    }
}
