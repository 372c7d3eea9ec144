/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded by the view itself
 * and true is returned, so the system does not hand it elsewhere.
 */
package com.beltalin.jibaobao.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ChouJiangWebViewClient extends WebViewClient
{
	final ChouJiangActivity activity;
	
	ChouJiangWebViewClient(ChouJiangActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		return true;
	}
}
