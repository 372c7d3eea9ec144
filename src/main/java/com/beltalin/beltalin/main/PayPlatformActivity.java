/*
 * Shows the amount due for an order and, when the pay button is tapped, sends a payment request
 * through the WeChat SDK built from a JSON string of pay parameters. That JSON comes from the
 * launching intent's "data" extra, or from the page in the embedded WebView, which hands it back
 * through the "dajikePay" bridge's payResult. When it is missing but the order numbers and auth
 * ids are present, queryOrder starts PaymentUrlLoadTask, and loadPayUrl can open payUrl with those
 * ids as query parameters. A broadcast receiver, registered in initViews and unregistered in
 * onDestroy, waits for payResultAction and then opens the purchase-success screen with the order
 * extras and finishes.
 */
package com.beltalin.beltalin.main;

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
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.entity.DjkAddress;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPlatformActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private TextView payMoneyView;
    private Button payButton;
    private WebView webView;

    private IWXAPI wxApi;
    /**
     * JSON text with the keys appid, noncestr, package, partnerid, prepayid, sign and timestamp;
     * set from the intent in onCreate and replaced by payResult when the page returns non-empty
     * data.
     */
    private String payData;
    private String priceAll;
    DjkAddress address;
    private String orderSns;
    String orderId;
    private String authUserId;
    private String authAppId;
    /**
     * Not assigned within this class; loadPayUrl appends "?" and the query string to whatever
     * value it holds.
     */
    String payUrl;

    /**
     * The receiver is registered for exactly this action string, so a sender must use the same
     * value.
     */
    public static final String payResultAction = "com.beltalin.beltalin.PayReusltBroadCast";
    private static final String legacyPayResultAction = "com.beltalin.jibaobao.PayReusltBroadCast";
    private PayReusltBroadCast payResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_djk);

        // Every extra is read once here and any of them may be null; onClick picks the payment
        // path from which of payData, orderSns, authUserId and authAppId are present.
        payData = getIntent().getStringExtra("data");
        priceAll = getIntent().getStringExtra("priceAll");
        address = (DjkAddress) getIntent().getSerializableExtra("address");
        orderSns = getIntent().getStringExtra("orderSns");
        orderId = getIntent().getStringExtra("orderId");
        authUserId = getIntent().getStringExtra("authUserId");
        authAppId = getIntent().getStringExtra("authAppId");

        // Built on the application context and registered with the app id before
        // sendWeChatPayRequest can pass a PayReq to it.
        wxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), null);
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        initViews();
        loadPayInfo();
    }

    private void initViews() {
        payButton = (Button) findViewById(R.id.bt_pay);
        backButton = (ImageView) findViewById(R.id.iv_pay_back);
        payMoneyView = (TextView) findViewById(R.id.tv_pay_money);
        payButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        if (StringUtils.isNotEmpty(priceAll)) {
            // Double.valueOf throws NumberFormatException for non-numeric text, which would abort
            // onCreate.
            payMoneyView.setText(StringUtils.subZeroAndDot(StringUtils.getDoubletoString(Double.valueOf(priceAll))));
        } else {
            payMoneyView.setText("0");
        }

        webView = (WebView) findViewById(R.id.wv_platform);
        // JavaScript must be enabled for page script to reach the bridge object, which page script
        // calls as dajikePay.payResult(json).
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "dajikePay");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());

        payResultReceiver = new PayReusltBroadCast();
        IntentFilter filter = new IntentFilter();

        filter.addAction(payResultAction);

        // From API 33 a runtime receiver must state whether it is exported. RECEIVER_NOT_EXPORTED
        // limits it to broadcasts from this app; below 33 the app's own signature permission does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
            registerReceiver(payResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 33 a sender must hold this permission for the broadcast to be delivered.
            registerReceiver(payResultReceiver, filter, "com.beltalin.beltalin.permission.PAY_RESULT", null);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pay_back:
                finish();
                break;
            case R.id.bt_pay:
                // The dialog is closed by sendWeChatPayRequest once a PayReq is sent, or by
                // payResult when the page answers.
                PromptManager.showProgressDialog(PayPlatformActivity.this);
                // With no pay data but with order numbers and both auth ids, the parameters are
                // fetched first; with pay data the request is sent at once.
                if (StringUtils.isEmpty(payData)
                        && StringUtils.isNotEmpty(orderSns)
                        && StringUtils.isNotEmpty(authUserId)
                        && StringUtils.isNotEmpty(authAppId)) {
                    queryOrder();
                } else if (StringUtils.isNotEmpty(payData)) {
                    sendWeChatPayRequest();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so the receiver does not outlive the activity.
        unregisterReceiver(payResultReceiver);
    }

    class MyJavaScriptInterface {

        @JavascriptInterface
        public void payResult(String json) {
            String data = JsonUtil.getValue(json, "data");
            String msg = JsonUtil.getValue(json, "msg");
            // An empty "data" field keeps the earlier payData, and the request is still attempted
            // with it.
            if (!StringUtils.isEmpty(data)) {
                payData = data;
            }
            PromptManager.closeProgressDialog();
            sendWeChatPayRequest();
        }
    }


    /**
     * shouyi and chongzhi are always "false"; isShouyi only adds payChannelId=4, and srcApp is
     * fixed.
     */
    void loadPayUrl(boolean isShouyi) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("orderSns", orderSns);
        mapParams.put("shouyi", String.valueOf(false));
        mapParams.put("chongzhi", String.valueOf(false));
        mapParams.put("authUserId", authUserId);
        mapParams.put("authAppId", authAppId);
        if (isShouyi) {
            mapParams.put("payChannelId", "4");
        }
        mapParams.put("srcApp", "dajike-jibaobao-android");
        String paramsStr = buildQueryString(mapParams);
        webView.loadUrl(payUrl + "?" + paramsStr);
    }

    /**
     * Joins entries as key=value separated by '&' and then cuts the trailing '&'; values are not
     * URL-encoded. Example: {a=1, b=null, c=x} gives "a=1&c=x", in the map's iteration order.
     */
    private String buildQueryString(Map<String, String> map) {
        StringBuffer sb = new StringBuffer();
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                // skip missing, empty and "null" values
                if (val == null || "".equals(val) || "null".equalsIgnoreCase(val))
                    continue;
                sb.append(key + "=" + val + "&");
            }
        }
        return sb.substring(0, sb.length() - 1);
    }


    private void queryOrder() {
        new PaymentUrlLoadTask(PayPlatformActivity.this, this).execute(new Void[0]);
    }


    /**
     * Parsing stops at the first missing key or bad JSON; the fields after it stay empty, so no
     * PayReq is sent. All seven values must be non-empty to send one.
     */
    public void sendWeChatPayRequest() {
        if (StringUtils.isEmpty(payData)) {
            PromptManager.showToast(this, "支付参数缺失！请重试");
        } else {
            String appid = "";
            String noncestr = "";
            String packageStr = "";
            String partnerid = "";
            String prepayid = "";
            String timestamp = "";
            String sign = "";
            try {
                JSONObject object = new JSONObject(payData);
                appid = object.getString("appid");
                noncestr = object.getString("noncestr");
                packageStr = object.getString("package");
                partnerid = object.getString("partnerid");
                prepayid = object.getString("prepayid");
                sign = object.getString("sign");
                timestamp = object.getString("timestamp");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!StringUtils.isEmpty(appid)
                    && !StringUtils.isEmpty(noncestr)
                    && !StringUtils.isEmpty(packageStr)
                    && !StringUtils.isEmpty(partnerid)
                    && !StringUtils.isEmpty(prepayid)
                    && !StringUtils.isEmpty(sign)
                    && !StringUtils.isEmpty(timestamp)) {
                PayReq req = new PayReq();
                // The SDK registered this id in onCreate; the appid from payData is only checked
                // for being non-empty.
                req.appId = "WECHAT_APP_ID_PLACEHOLDER";
                req.partnerId = partnerid;
                req.prepayId = prepayid;
                req.packageValue = packageStr;
                req.nonceStr = noncestr;
                req.timeStamp = timestamp;
                req.sign = sign;
                wxApi.sendReq(req);
                PromptManager.closeProgressDialog();
            }
        }
    }


    private void loadPayInfo() {
        new PayAddressLoadTask(PayPlatformActivity.this, this).execute();
    }

    public class PayReusltBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Intent _intent = new Intent();
            _intent.setClass(getApplicationContext(), DjkBuyGoodsSuccessActivity.class);
            _intent.putExtra("address", address);
            _intent.putExtra("orderSns", orderSns);
            _intent.putExtra("priceAll", priceAll);
            _intent.putExtra("orderId", orderId);
            startActivity(_intent);
            finish();
        }
    }
}
