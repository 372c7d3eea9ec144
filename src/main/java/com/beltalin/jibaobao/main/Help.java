/*
 * Shows the help-centre web page inside a WebView under a header titled "帮助中心", and the back image
 * closes the screen through FinishClickListener. The WebView settings are applied before loadUrl,
 * so the first page already runs with JavaScript and DOM storage on, fits its width and cannot be
 * zoomed; HelpWebViewClient receives the page-load callbacks.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;

/**
 * 帮助中心页面
 */
public class Help extends Activity{
	private WebView wv;
	private TextView tv_wz;
	private ImageView iv_fh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.help);
		wv  = (WebView) this.findViewById(AppResources.IdRes.WebView);
		tv_wz = (TextView) this.findViewById(AppResources.IdRes.tv_user);
		tv_wz.setText("帮助中心");
		iv_fh = (ImageView) this.findViewById(AppResources.IdRes.bind_bank_info_back);
		iv_fh.setOnClickListener(new FinishClickListener(this));
		//加载wv
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setSupportZoom(false);//设置缩放
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDomStorageEnabled(true);
		wv.setWebViewClient(new HelpWebViewClient(this));
		wv.loadUrl("http://app.portal.example/Jbbs/center");
	}
}
