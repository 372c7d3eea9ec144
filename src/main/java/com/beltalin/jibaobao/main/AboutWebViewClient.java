/*
 * WebView client for the About screen that answers every SSL certificate error by cancelling the
 * load, so a page that fails verification is never shown.
 */
package com.beltalin.jibaobao.main;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutWebViewClient extends WebViewClient
{
	final About activity;
	
	AboutWebViewClient(About activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	{
		// Do not load pages whose certificate could not be verified
		handler.cancel();
	}
}
