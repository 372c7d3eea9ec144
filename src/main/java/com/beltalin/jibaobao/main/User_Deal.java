/*
 * Displays the user service agreement in a WebView, with the title set in code and a back button
 * whose listener receives this activity. The WebView settings fit the page to the screen width
 * without zoom and enable JavaScript and DOM storage before the fixed page is loaded.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;

public class User_Deal extends Activity {
	private WebView webView;
	private ImageView backButton;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.help);
		webView = (WebView) findViewById(AppResources.IdRes.WebView);
		titleText = (TextView) findViewById(AppResources.IdRes.tv_user);
		titleText.setText("用户服务协议");
		backButton = (ImageView) findViewById(AppResources.IdRes.bind_bank_info_back);
		backButton.setOnClickListener(new FinishClickListener2(this));
		webView.getSettings().setLoadWithOverviewMode(true); 
		webView.getSettings().setSupportZoom(false); 
		// Together with overview mode, the wide viewport lets the page follow its viewport meta
		// tag and start zoomed out to fit the screen.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new SslIgnoringWebViewClient(this));
		webView.loadUrl("http://app.portal.example/app/notice");
	}
}
