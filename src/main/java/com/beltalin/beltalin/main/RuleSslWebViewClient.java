/*
 * WebView client for the ChouJiangRule screen that cancels every page load reporting a certificate
 * error instead of proceeding.
 */
package com.beltalin.beltalin.main;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RuleSslWebViewClient extends WebViewClient {

	final ChouJiangRule rule;

	RuleSslWebViewClient(final ChouJiangRule pRule) {
		super();

		this.rule = pRule;
	}

	@Override
	public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
		handler.cancel();
	}

}
