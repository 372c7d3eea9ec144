/*
 * Hosts a payment web page and carries its result back to native code. payByDajike builds a query
 * string from the order data and loads the payment address read from shared preferences. The page
 * then calls payResult through the JavaScript bridge named "dajikePay". The result is passed on
 * only when the loaded page matches the stored payment domain, and the listener is run on the main
 * thread via post.
 */
package com.beltalin.beltalin.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltalin.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

public class PayWebView extends WebView {
    private OnPayResultListener listener;
    /**
     * onPageStarted writes this on the main thread and payResult reads it on the JavaBridge
     * thread, hence volatile.
     */
    private volatile String pageUrl;

    public void setOnPayResultListener(OnPayResultListener listener) {
        this.listener = listener;
    }

    public PayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new MyJavaScriptInterface(), "dajikePay");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    /**
     * Matches the scheme and host case-insensitively and the port exactly against the stored
     * paymentDomain, ignoring the path. A domain with no port gives -1, so a page with an explicit
     * port such as 8443 does not match.
     */
    private boolean isPaymentPage(String url) {
        String domain = SharedPreferencesHelper.getValueByKey(getContext(), "paymentDomain");
        if (url == null || domain == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri payment = Uri.parse(domain);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(payment.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(payment.getHost())
                && page.getPort() == payment.getPort();
    }

    public void payByDajike(boolean isShow, boolean isTui, boolean isCanel, String payIds, String userId, String appId,
                            String money, OnPayResultListener listener) {
        // Replaces any listener set earlier, so only the latest caller receives the result.
        this.listener = listener;
        Map<String, String> data = new HashMap<>();
        data.put("orderSns", payIds);
        data.put("shouyi", String.valueOf(isTui));
        data.put("chongzhi", String.valueOf(isCanel));
        data.put("authUserId", userId);
        data.put("authAppId", appId);
        data.put("congzhiAmount", money);
        // The payChannelId entry is added only when isShow is true.
        if (isShow)
            data.put("payChannelId", "4");
        data.put("srcApp", "dajike-jibaobao-android");
        // The address is a plain concatenation of the two stored values, with no separator added
        // between them.
        String url = SharedPreferencesHelper.getValueByKey(getContext(), "paymentDomain")
                + SharedPreferencesHelper.getValueByKey(getContext(), "paymentUrl");
        loadUrl(url + "?" + getParams(data));
    }

    /**
     * Joins the non-null entries as key=value& in HashMap iteration order, then drops the final
     * '&'. At least one non-null value is expected, so that there is an '&' to drop.
     */
    private String getParams(Map<String, String> map) {
        StringBuffer params = new StringBuffer();
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (value != null) {
                    params.append(key + "=" + value + "&");
                }
            }
        }
        return params.substring(0, params.length() - 1);

    }

    class MyJavaScriptInterface {
        @JavascriptInterface
        public void payResult(final String jsonResult) {
           System.out.println("listener======" + listener);
            // Calls made from any other page are ignored.
            if (!isPaymentPage(pageUrl))
                return;
            // Copying the listener keeps the posted task on the listener seen here, even if it is
            // replaced before the task runs.
            final OnPayResultListener l = listener;
            // 页面回调在 JavaBridge 线程上，结果交回主线程处理（列表刷新、Toast）。
            if (l != null)
                post(new Runnable() {
                    @Override
                    public void run() {
                        l.onPayResult(jsonResult);
                    }
                });
        }
    }

    public interface OnPayResultListener {
        void onPayResult(String json);
    }
}
