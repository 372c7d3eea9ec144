/*
 * Opens a web tracking page for an "invoice_no" intent extra in the form "type|number", with
 * JavaScript and DOM storage enabled.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;

/**
 * 
 * 类描述：查看物流页面
 */
public class LookWuLiu extends Activity{
	private ImageView backIcon;
	private TextView titleText;
	private WebView webView;
	private String invoiceNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dajike_help);
		invoiceNo = getIntent().getStringExtra("invoice_no");
		webView = (WebView) findViewById(R.id.WebView);
		titleText = (TextView) findViewById(R.id.tv_user);
		titleText.setText("查看物流");
		backIcon = (ImageView) findViewById(R.id.bind_bank_info_back);
		backIcon.setOnClickListener(new LookWuLiuCloseListener(this));
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new LookWuLiuWebViewClient(this));
		// A missing extra, or one with no "|", shows a toast and leaves the WebView blank.
		if(StringUtils.isEmpty(invoiceNo) || invoiceNo.lastIndexOf("|") < 0){
			CustomToast.showToast(this, "无法获取物流信息", 800);
		}else{
			// The value is split at the last "|": "a|b|9" gives type "a|b" and postid "9". Both
			// parts go into the URL without encoding.
			String invoiceType = invoiceNo.substring(0, invoiceNo.lastIndexOf("|"));
			String postid = invoiceNo.substring((invoiceNo.lastIndexOf("|")+1), invoiceNo.length());
			webView.loadUrl("http://m.kuaidi100.com/index_all.html?type="+invoiceType+"&postid="+postid);
		}
	}
}
