/*
 * Shows the draw rules as a web page, reusing the help layout with its title set to the rules
 * heading. JavaScript and DOM storage are enabled before loadUrl, and page navigation goes through
 * ChoujiangRuleWebViewClient.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.R;

public class Choujiang_rule extends Activity {

	private WebView webView;
	private TextView titleView;
	private ImageView backView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		webView = (WebView) findViewById(R.id.WebView);
		backView = (ImageView) findViewById(R.id.bind_bank_info_back);
		backView.setOnClickListener(new ChoujiangRuleCloseClickListener(this));
		titleView = (TextView) findViewById(R.id.tv_user);
		titleView.setText("抽奖规则");
		// Overview mode together with a wide viewport fits the page to the screen width, and zoom
		// is turned off.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new ChoujiangRuleWebViewClient(this));
		webView.loadUrl("http://app.shop.example/Jbbs/choujiangRule");
	}
}
