/*
 * Shows the about page in the same help layout the rules screen uses, with only the title, back
 * listener and loaded address changed. The WebView fits the page to screen width, disables zoom
 * and enables JavaScript and DOM storage. AboutSslWebViewClient is set before loadUrl so it
 * handles the very first load.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.beltalin.R;

/** 关于我们。 */
public class DJKAbout extends Activity {
	private WebView webView;
	private ImageView backButton;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dajike_help);
		webView = (WebView) findViewById(R.id.WebView);
		titleText = (TextView) findViewById(R.id.tv_user);
		titleText.setText("关于我们");
		backButton = (ImageView) findViewById(R.id.bind_bank_info_back);
		backButton.setOnClickListener(new AboutCloseListener(this));
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new AboutSslWebViewClient(this));
		webView.loadUrl("http://app.mall.example/portal/about");
	}
}
