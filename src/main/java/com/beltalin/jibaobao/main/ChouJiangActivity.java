/*
 * Shows a draw page for one order in a WebView and bridges the page's JavaScript back to native
 * sharing and messages. onCreate reads the user id from shared preferences and the "status" and
 * "orderId" extras into static fields. It builds the page only when status is non-empty. The page
 * calls the "MyJsInterface" object to share or to report a draw result, and those calls reach the
 * handler as message 1 after a share and message 0 after a "guajiangYes" result.
 */
package com.beltalin.jibaobao.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.Share;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ChouJiangActivity extends Activity {

	WebView webView;
	String userId;
	String url;
	Handler handler = new ChouJiangHandler(this);
	/**
	 * Static, so the last values received stay readable from other classes after this activity is
	 * gone, and each new launch overwrites them.
	 */
	public static String status = "";
	public static String orderId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choujiang);
		webView = (WebView) findViewById(R.id.web_choujiang01);
		findViewById(R.id.iv_miandan_back).setOnClickListener(new ChouJiangCloseClickListener(this));
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		status = getIntent().getStringExtra("status");
		orderId = getIntent().getStringExtra("orderId");
		// With no status the WebView is never configured or loaded, and the screen shows only the
		// back arrow.
		if(status!=null&&!"".equals(status)){
			setupWebView();
		}
	}

	final void requestDraw(){
		// Each call builds a fresh task, because an AsyncTask instance can only be executed once.
		new ChouJiangShareTask(this,this).execute(new Void[0]);
	}

	
	@SuppressLint("SetJavaScriptEnabled")
	final void setupWebView(){
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkImage(false);
		// JavaScript in the loaded page reaches JsInterface under this name, and only methods
		// marked @JavascriptInterface are visible to it.
		webView.addJavascriptInterface(new JsInterface(), "MyJsInterface");
		webView.setWebViewClient(new ChouJiangWebViewClient(this));
		// Status "0" loads the guajiangSelect page and any other value loads the guajiang page;
		// both carry userId and orderId as query parameters.
		if(status.equals("0")){
			 url = "http://app.shop.example/Jbbs/guajiangSelect?userId="+userId+"&orderId="+orderId;
		}else{
			 url = "http://app.shop.example/Jbbs/guajiang?userId="+userId+"&orderId="+orderId;
		}
		webView.loadUrl(url);
	}
	public class JsInterface {
		@JavascriptInterface
		public void handleShare(String shareJson) {
			String shareType = JsonUtil.getValue(shareJson, "shareType");
			String shareUrl = JsonUtil.getValue(shareJson, "shareUrl");
			String shareImg =  JsonUtil.getValue(shareJson, "shareImg");
			String shareMsg =  JsonUtil.getValue(shareJson, "shareMsg");
			String shareTitle =  JsonUtil.getValue(shareJson, "shareTitle");
			System.out.println(shareImg);
			// "pengyouquan" shares to SHARE_MEDIA.WEIXIN_CIRCLE and "weixinhaoyou" to
			// SHARE_MEDIA.WEIXIN, each followed by message 1. Any other non-empty type copies the
			// trimmed shareUrl to the clipboard instead.
			if(shareType!=null&&!"".equals(shareType)){
				if(shareType.equals("pengyouquan")){
					Share share = new Share(ChouJiangActivity.this,"weixinCircle",shareTitle,shareUrl,shareMsg,shareImg);
					share.share(ChouJiangActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, true);
					handler.sendEmptyMessage(1);
				}else if(shareType.equals("weixinhaoyou")){
					Share share = new Share(ChouJiangActivity.this,"weixin", shareTitle, shareUrl, shareMsg, shareImg);
					share.share(ChouJiangActivity.this, SHARE_MEDIA.WEIXIN, true);
					handler.sendEmptyMessage(1);
				}else{
					ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(shareUrl.trim());
					Toast.makeText(ChouJiangActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
				}
			}
		}
		@JavascriptInterface
		public void handleResult(String resultJson) {
			String type = "";
			String msg = "";
			String result ="";
			// A null or empty payload leaves all three values as empty strings, so it matches no
			// branch below and nothing happens.
			if(resultJson!=null&&!"".equals(resultJson)){
				 type = JsonUtil.getValue(resultJson, "op_type");
				 msg = JsonUtil.getValue(resultJson, "msg");
				 result = JsonUtil.getValue(resultJson, "result");
			}
			// A result of "0" shows the server message. Otherwise op_type decides: "guajiangYes"
			// posts message 0, "guajiangNo" shows the message, and any other type is ignored.
			if(result.equals("0")){
				CustomToast.showToast(ChouJiangActivity.this, msg, 1000);
			}else{
				if(type.equals("guajiangYes")){
					handler.sendEmptyMessage(0);
				}else if(type.equals("guajiangNo")){
					CustomToast.showToast(ChouJiangActivity.this, msg, 1000);
				}
			}
		}
	}

}
