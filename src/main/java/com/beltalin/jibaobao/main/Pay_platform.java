/*
 * Runs a payment screen that shows an order price and, on the pay button, either starts an order
 * task or sends a WeChat SDK pay request built from the payData JSON. A WebView exposes a
 * JavaScript object whose callback can replace payData and resubmit the payment, so payData is
 * state shared between the button path and the page. A broadcast receiver, registered in initViews
 * and unregistered in onDestroy, waits for PAY_RESULT_ACTION, then opens the purchase-success
 * screen with orderId and closes this one.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Pay_platform  extends Activity implements View.OnClickListener {
	private Button payButton;

	private ImageView backButton;
	private TextView priceText;
	/**
	 * JSON text holding the pay request keys; it starts as the intent extra "data" and may be
	 * replaced by the JavaScript bridge.
	 */
	private String payData;

	private IWXAPI wxApi;
	private WebView webView;

	/**
	 * Action the result receiver filters on; only broadcasts carrying exactly this action reach
	 * PayReusltBroadCast.
	 */
	private static final String PAY_RESULT_ACTION = "com.beltalin.jibaobao.PayReusltBroadCast";
	private PayReusltBroadCast payResultReceiver;
	private String price;

	String payUrl;

	private String orderSns;

	private String authUserId;

	private String authAppId;

	private String payTitle;

	private String orderId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(AppResources.LayoutRes.activity_pay);
		payData = getIntent().getStringExtra("data");
		price = getIntent().getStringExtra("price");
		orderId = getIntent().getStringExtra("orderId");
		orderSns = getIntent().getStringExtra("orderSns");
		authUserId = getIntent().getStringExtra("authUserId");
		authAppId = getIntent().getStringExtra("authAppId");

		// The app must be registered with the SDK before wxApi.sendReq is used in submitWxPay.
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
		wxApi.registerApp("YOUR_WX_APP_ID");
		initViews();

	}

	private void initViews() {
		payButton = (Button) findViewById(AppResources.IdRes.bt_pay);
		// 返回键
		backButton = (ImageView) findViewById(AppResources.IdRes.iv_pay_back);
		// 价格
		priceText = (TextView) findViewById(AppResources.IdRes.tv_pay_money);
		payButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Double.valueOf throws NumberFormatException if the price extra is non-empty but not
		// numeric.
		if (StringUtils.isNotEmpty(price)) {
			priceText.setText(StringUtils.subZeroAndDot(StringUtils
					.getDoubletoString(Double.valueOf(price).doubleValue())));
		} else {
			priceText.setText("0");
		}
		webView = (WebView) findViewById(AppResources.IdRes.wv_platform);
		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach handlePayResult through the name "dajikePay".
		webView.addJavascriptInterface(new PayJsInterface(), "dajikePay");

		webView.setWebViewClient(new WebViewClient());


		payResultReceiver = new PayReusltBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(PAY_RESULT_ACTION);
		// From Android 13 a runtime receiver must declare whether it is exported; older versions
		// instead require senders to hold the named permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(payResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(payResultReceiver, intentFilter, "com.beltalin.beltalin.permission.PAY_RESULT", null);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// With no payData but all three order identifiers present, the order task runs; any
		// non-empty payData goes straight to the SDK request.
		if (id == AppResources.IdRes.bt_pay) {
			PromptManager.showProgressDialog(this);
			if (StringUtils.isEmpty(payData) && StringUtils.isNotEmpty(orderSns) &&
					StringUtils.isNotEmpty(authUserId) && StringUtils.isNotEmpty(authAppId)) {
				requestOrder();
			} else if (StringUtils.isNotEmpty(payData)){
				submitWxPay();
			}
		} else if (id == AppResources.IdRes.iv_pay_back) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in initViews.
		unregisterReceiver(payResultReceiver);
	}

	/**
	 * Builds the page query from the order identifiers; useWxPay adds the payChannelId entry.
	 */
	void loadPayPage(boolean useWxPay) {
		Map<String,String> queryMap = new HashMap<String, String>();
		queryMap.put("orderSns",orderSns);
		queryMap.put("shouyi",String.valueOf(false));
		queryMap.put("chongzhi",String.valueOf(false));
		queryMap.put("authUserId",authUserId);
		queryMap.put("authAppId",authAppId);
		if (useWxPay) {
			queryMap.put("payChannelId","4");
		}
		queryMap.put("srcApp","dajike-jibaobao-android");
		webView.loadUrl(payUrl + "?" + buildQueryString(queryMap));
	}

	/**
	 * Joins entries as key=value pairs separated by '&', skipping values that are empty or the
	 * text "null" in any case; pair order follows HashMap iteration.
	 */
	private String buildQueryString(Map<String,String> paramsMap) {
		StringBuffer sb = new StringBuffer();
		if (paramsMap != null && !paramsMap.isEmpty()) {
			Set<Map.Entry<String,String>> entries = paramsMap.entrySet();
			for (Map.Entry<String, String> entry : entries ) {
				String key = entry.getKey();
				String value = entry.getValue();
				if (value.equals("") || "null".equalsIgnoreCase(value)) {
					continue;
				}
				sb.append(key + "=" + value + "&");
			}
		}
		// Drops the trailing '&', e.g. {a=1, b=""} gives "a=1&" and then "a=1".
		return sb.substring(0, sb.length() - 1);
	}

	/**
	 * The intent's contents are ignored; receiving the action alone is taken as the signal to show
	 * the success screen.
	 */
	public class PayReusltBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Intent it = new Intent();
			it.setClass(getApplicationContext(), BuyGoodsSuccessActivity.class);
			it.putExtra("orderId", orderId);
			startActivity(it);
			Pay_platform.this.finish();
		}
	}

	private void requestOrder() {
		PaymentDomainTask payTask = new PaymentDomainTask(this, this);
		payTask.execute(new Void[0]);
	}

	/**
	 * Reads the seven pay fields from payData and sends a request only when all are non-empty.
	 */
	public void submitWxPay() {

		// 商户号
		String partnerId = "";

		// 内容
		String packageValue = "";

		// 随机串
		String nonceStr = "";

		// 时间戳
		String timestamp = "";

		//预付Id
		String prepayId = "";

		// 签名
		String sign = "";

		// 应用id
		String appId = "";

		if (StringUtils.isEmpty(payData)) {
			PromptManager.showToast(this, "支付参数缺失！请重试");
		} else {
			JSONObject payInfo = null;
			try {
				payInfo = new JSONObject(payData);
				// getString throws JSONException on the first missing key, so that key and all
				// later ones stay "" and the check below skips sending.
				appId = payInfo.getString("appid");
				nonceStr = payInfo.getString("noncestr");
				packageValue = payInfo.getString("package");
				partnerId = payInfo.getString("partnerid");
				prepayId = payInfo.getString("prepayid");
				sign = payInfo.getString("sign");
				timestamp = payInfo.getString("timestamp");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (!StringUtils.isEmpty(appId) && !StringUtils.isEmpty(nonceStr) 
					&& !StringUtils.isEmpty(packageValue)
					&& !StringUtils.isEmpty(partnerId)
					&& !StringUtils.isEmpty(prepayId)
					&& !StringUtils.isEmpty(sign)
					&& !StringUtils.isEmpty(timestamp)
					) {

				PayReq req = new PayReq();

				req.appId = appId;

				req.partnerId = partnerId;

				req.prepayId = prepayId;

				req.packageValue = packageValue;

				req.nonceStr = nonceStr;

				req.timeStamp = timestamp;

				req.sign = sign;


				// The progress dialog is closed only after a request is actually sent.
				wxApi.sendReq(req);
				PromptManager.closeProgressDialog();
			}
		}

	}

	class PayJsInterface {
		@JavascriptInterface
		public void handlePayResult(String result) {
			String payData = JsonUtil.getValue(result, "data");
			String msg = JsonUtil.getValue(result, "msg");
			if (!StringUtils.isEmpty(payData)) {
				Pay_platform.this.payData = payData;
			}
			PromptManager.closeProgressDialog();
			submitWxPay();
		}
	}


}
