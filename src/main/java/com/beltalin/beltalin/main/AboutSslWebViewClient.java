/*
 * WebView client for the DJKAbout screen that refuses every page load reporting a certificate
 * error rather than continuing it.
 */
package com.beltalin.beltalin.main;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutSslWebViewClient extends WebViewClient {

	final DJKAbout about;

	AboutSslWebViewClient(final DJKAbout pAbout) {
		super();

		this.about = pAbout;
	}

	@Override
	public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
		// cancel() aborts the load and proceed() is never called, so a page with a certificate
		// error never shows.
		handler.cancel();
	}

}
