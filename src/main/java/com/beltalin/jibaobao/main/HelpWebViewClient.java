/*
 * Cancels every SSL error the WebView reports, so a page with a certificate problem stops loading
 * instead of going on.
 */
package com.beltalin.jibaobao.main;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {

	HelpWebViewClient(Help help) {
		super();
		this.help = help;
	}

	final Help help;

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}
}
