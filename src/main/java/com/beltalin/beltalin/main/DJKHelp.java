/*
 * Help-center screen. onCreate sets the title, wires the back icon to HelpCloseClickListener,
 * enables JavaScript and DOM storage on the WebView, attaches HelpWebViewClient and then loads a
 * fixed help page. All of the work happens in onCreate.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.beltalin.R;

public class DJKHelp extends Activity {
    private WebView webView;
    private TextView titleText;
    /**
     * 返回
     */
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dajike_help);
        this.webView = (WebView) this.findViewById(R.id.WebView);
        this.titleText = (TextView) findViewById(R.id.tv_user);
        this.titleText.setText("帮助中心");
        this.backButton = (ImageView) this.findViewById(R.id.bind_bank_info_back);
        this.backButton.setOnClickListener(new HelpCloseClickListener(this));
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setSupportZoom(false);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        // The client is set before loadUrl so that it already handles the first page load.
        this.webView.setWebViewClient(new HelpWebViewClient(this));
        this.webView.loadUrl("http://weixin1.shop.example/djks/center");
    }
}
