/*
 * Makes the User_Deal web view cancel any page load that reports an SSL error, so that page does
 * not load at all.
 */
package com.beltalin.jibaobao.main;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SslIgnoringWebViewClient extends WebViewClient{

	final User_Deal activity;
	
	SslIgnoringWebViewClient( User_Deal activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		 handler.cancel();
    }
	
}
