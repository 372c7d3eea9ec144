/*
 * Shows a fixed web page, titled as the user service agreement, in a WebView; the back icon is
 * handled by UserDealCloseListener.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.beltalin.R;

public class UserDeal extends Activity {

	private WebView webView;

	private TextView tvusers;

	private ImageView ivback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dajike_help);
		webView = (WebView) findViewById(R.id.WebView);
		tvusers = (TextView) findViewById(R.id.tv_user);
		tvusers.setText("用户服务协议");
		ivback = (ImageView) findViewById(R.id.bind_bank_info_back);
		ivback.setOnClickListener(new UserDealCloseListener(this));
		// Wide viewport plus overview mode lay the page out at full width, zoomed out to fit the
		// screen, and zoom is off. JavaScript and DOM storage are enabled, and page callbacks go
		// to UserDealWebViewClient.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setUseWideViewPort(true);

		WebSettings mWebSettings = webView.getSettings();

		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setDomStorageEnabled(true);
		webView.setWebViewClient(new UserDealWebViewClient(this));
		webView.loadUrl("http://app.shop.example/notice");

	}
}
