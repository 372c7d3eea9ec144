/*
 * Lets a signed-in user top up an account balance by loading a payment web page and handing the
 * parameters it returns to the WeChat SDK. A tap on the confirm button checks for an amount and a
 * stored userId, then starts RechargeParamsTask; loadRechargeUrl builds a query from the amount,
 * authUserId and authAppId and loads payUrl plus that query into the WebView. The page calls back
 * through the JavaScript object named dajikePay, whose payResult stores the data string in
 * payParams and calls startWeixinPay. startWeixinPay parses that string and sends a PayReq through
 * the wxApi registered in initViews.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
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
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户余额-充值
 */
public class RechargeActivity extends Activity implements View.OnClickListener {

	/**
	 * Created and registered once in initViews. startWeixinPay sends every PayReq through it, so
	 * initViews must run before any payment callback arrives.
	 */
	private IWXAPI wxApi;
	private TextView moneyText;
	private ImageView backButton;
	private WebView webView;
	private Button payButton;

	/**
	 * Read by loadRechargeUrl together with the two auth values below. A null auth value is left
	 * out of the query by buildQuery.
	 */
	String payUrl;// 支付页面url
	String authUserId;
	String authAppId;
	/**
	 * Holds the last non-empty data string from payResult and is never cleared. A later result
	 * with empty data therefore still pays with these earlier parameters.
	 */
	private String payParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
		// 创建微信Api
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// 使用注册方法，将IWXAPI绑定到支持微信支付APP,即只要用到wxApi的地方其用的wxApi都是同一个。
		backButton = (ImageView) findViewById(R.id.iv_recharge_back);
		moneyText = (TextView) findViewById(R.id.tv_recharge_money);
		payButton = (Button) findViewById(R.id.btn_recharge_confirm);
		webView = (WebView) findViewById(R.id.web_recharge);
		// JavaScript must be enabled for the page to reach the dajikePay object, and payResult is
		// the only method that object exposes.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new MyJavaScriptInterface(),
				"dajikePay");

		// 设置此方法可在WebView中打开网页，而不是在APP内置浏览器中打开网页。如果H5页面内有链接，点击后其依然在WebView中打开。
		webView.setWebViewClient(new WebViewClient());
		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	class MyJavaScriptInterface {
		/**
		 * Runs on the WebView's JavaScript bridge thread. When data is empty, the page's msg is
		 * shown instead. startWeixinPay runs in both cases and reports missing parameters itself.
		 */
		@JavascriptInterface
		public void payResult(String jsonData) {
			String data = JsonUtil.getValue(jsonData, "data");
			String msg = JsonUtil.getValue(jsonData, "msg");
			if (StringUtils.isEmpty(data)) {
				CustomToast.showToast(getApplicationContext(), msg,
						2000);
			} else {
				payParams = data;
			}
			startWeixinPay();
			// Closes the progress dialog that requestPrepayOrder opened, even when no payment
			// request was sent.
			PromptManager.closeProgressDialog();
		}
	}

	/**
	 * 
	 * 微信支付
	 */
	public void startWeixinPay() {
		if (StringUtils.isEmpty(payParams)) {
			PromptManager.showToast(RechargeActivity.this, "支付参数缺失！请重试");
		} else {
			String appId = "";
			String partnerId = "";
			String prepayId = "";
			String packageValue = "";
			String nonceStr = "";
			String timeStamp = "";
			String sign = "";

			JSONObject jsonObject;
			// A missing key throws at the first absent field, which leaves the later fields empty.
			// The all-fields check below then blocks the request, so a partial object never
			// reaches the SDK.
			try {
				jsonObject = new JSONObject(payParams);
				appId = jsonObject.getString("appid");
				nonceStr = jsonObject.getString("noncestr");
				packageValue = jsonObject.getString("package");
				partnerId = jsonObject.getString("partnerid");
				prepayId = jsonObject.getString("prepayid");
				sign = jsonObject.getString("sign");
				timeStamp = jsonObject.getString("timestamp");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!StringUtils.isEmpty(appId) && !StringUtils.isEmpty(nonceStr)
					&& !StringUtils.isEmpty(packageValue)
					&& !StringUtils.isEmpty(partnerId)
					&& !StringUtils.isEmpty(prepayId)
					&& !StringUtils.isEmpty(sign)
					&& !StringUtils.isEmpty(timeStamp)) {
				PayReq req = new PayReq();
				// The request uses the app id registered with wxApi. The parsed appid only takes
				// part in the non-empty check above.
				req.appId = "YOUR_WECHAT_APP_ID";
				req.partnerId = partnerId;
				req.prepayId = prepayId;
				req.packageValue = packageValue;
				req.nonceStr = nonceStr;
				req.timeStamp = timeStamp;
				req.sign = sign;
				wxApi.sendReq(req);
				PromptManager.closeProgressDialog();
			}
		}
	}

	/**
	 * 请求预付单
	 */
	final void requestPrepayOrder() {
		// Opens the progress dialog that payResult or startWeixinPay closes later.
		// PaymentDomainTask receives the activity twice.
		PromptManager.showProgressDialog(this);
		new PaymentDomainTask(this, this).execute();
	}

	/**
	 * 请求充值
	 * 
	 * @param isWeixin
	 *            是否为微信支付
	 */
	void loadRechargeUrl(boolean isWeixin) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderSns", "");
		params.put("shouyi", String.valueOf(false));
		params.put("chongzhi", String.valueOf(false));
		params.put("authUserId", authUserId);
		params.put("authAppId", authAppId);
		// The amount goes in as typed. payChannelId is added only on the WeChat path, and HashMap
		// order decides where each key lands in the query.
		params.put("congzhiAmount", moneyText.getText().toString());
		if (isWeixin) {
			params.put("payChannelId", "4");
		}
		params.put("srcApp", "sample-shop-android");
		String targetUrl = payUrl + "?" + buildQuery(params);
		webView.loadUrl(targetUrl);

	}

	/**
	 * 请求充值
	 * 
	 */
	protected void submitRecharge() {
		new RechargeParamsTask(this, this).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_recharge_back: // 返回
			finish();
			break;
		case R.id.btn_recharge_confirm: // 充值
			// Checks run in this order: an empty amount only shows a toast, and with an amount
			// present a missing userId opens Login instead of submitting.
			if (StringUtils.isNotEmpty(moneyText.getText().toString())) {
				final String userId = SharedPreferencesHelper
						.getValueByKey(this, "userId");
				if (StringUtils.isNotEmpty(userId)) {
					submitRecharge();
				} else {
					startActivity(new Intent(this, Login.class));
				}
			} else {
				CustomToast.showToast(this, "请输入充值金额", 2000);
			}
			break;
		}
	}

	/**
	 * Joins the non-null entries as key=value& and drops the final '&'. For {a=1, b=2} it builds
	 * "a=1&b=2&" and returns "a=1&b=2", with values appended as given. With no non-null value the
	 * buffer is empty and substring(0, -1) throws, so callers must supply at least one.
	 */
	private String buildQuery(Map<String, String> params) {
		StringBuffer sb = new StringBuffer();
		if (null != params && !params.isEmpty()) {
			Set<Entry<String, String>> entries = params.entrySet();
			for (Entry<String, String> entry : entries) {
				if (null != entry.getValue()) {
					sb.append(entry.getKey() + "=" + entry.getValue() + "&");
				}
			}
		}
		return sb.substring(0, sb.length() - 1);
	}

}
