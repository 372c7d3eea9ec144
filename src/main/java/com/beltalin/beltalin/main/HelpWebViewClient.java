/*
 * Gives the help screen's WebView one custom rule: on any SSL error the handler is cancelled, so
 * that load stops instead of proceeding.
 */
package com.beltalin.beltalin.main;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {
    final DJKHelp help;

    HelpWebViewClient(DJKHelp help) {
        super();
        this.help = help;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Refuse pages with invalid certificates
        handler.cancel();
    }
}
