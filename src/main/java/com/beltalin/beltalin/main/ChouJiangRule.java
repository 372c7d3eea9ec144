/*
 * Shows the draw rules page in a WebView under a fixed title, with RuleBackListener on the back
 * button. The view is set to fit the page to the screen width through wide viewport plus overview
 * mode. Zoom is off, and JavaScript and DOM storage are on. The client is installed before
 * loadUrl, so the first load already goes through RuleSslWebViewClient.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.beltalin.R;

/** 抽奖规则。 */
public class ChouJiangRule extends Activity {
	private WebView webView;
	private ImageView backButton;
	private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dajike_help);
		webView = (WebView) findViewById(R.id.WebView);
		backButton = (ImageView) findViewById(R.id.bind_bank_info_back);
		backButton.setOnClickListener(new RuleBackListener(this));
		titleView = (TextView) findViewById(R.id.tv_user);
		titleView.setText("抽奖规则");

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new RuleSslWebViewClient(this));
		webView.loadUrl("http://app.mall.example/portal/choujiangRule");
	}
}
