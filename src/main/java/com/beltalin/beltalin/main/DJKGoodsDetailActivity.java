/*
 * Shows a goods detail page in a WebView and bridges its JavaScript to native screens for the
 * cart, shop, login and checkout. onCreate reads goodsId, userId and isJiFen first, then binds
 * views, loads the detail URL built from them and records a browse-history entry. When no user is
 * logged in, buyGoods saves the goods JSON and starts login with REQUEST_LOGIN, so
 * onActivityResult can resume the purchase from that saved JSON. Back navigation walks the WebView
 * history before closing the screen.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.db.BrowseHistoryDao;
import com.beltalin.beltalin.db.ShoppingCartDao;
import com.beltalin.beltalin.entity.GoodsOrderDetail;
import com.beltalin.beltalin.entity.ShoppingCart;
import com.beltalin.beltalin.util.DJKShareWindow;

import java.util.List;
import java.util.Map;

public class DJKGoodsDetailActivity extends Activity implements View.OnClickListener {

    /**
     * Request code for the login screen started by buyGoods; onActivityResult matches on it to go
     * on to checkout.
     */
    public static final int REQUEST_LOGIN = 162;
    public static final int REQUEST_GOODS_DETAIL = 161;
    public class androidToastForJs {

        @JavascriptInterface
        public void addShoppingcart(String goodsId) {
            addToCart(goodsId);
        }

        @JavascriptInterface
        public void Shoppingcart() {
            Intent intent = new Intent(DJKGoodsDetailActivity.this, MainActivity.class);
            intent.putExtra("position", 2);
            startActivity(intent);
        }

        @JavascriptInterface
        public void goToShop(String param) {
            // param is a JSON string, and storeId and cateId are read from it the same way in both
            // branches; only the target differs: integral-mall goods open JiFenActivity, others
            // open StoresActivity.
            if (isJiFen) {
                Intent shopIntent = new Intent(DJKGoodsDetailActivity.this, JiFenActivity.class);
                shopIntent.putExtra("storeId", JsonUtil.getValue(param, "storeId"));
                shopIntent.putExtra("cateId", JsonUtil.getValue(param, "cateId"));
                startActivity(shopIntent);
            } else {
                Intent shopIntent = new Intent(DJKGoodsDetailActivity.this, StoresActivity.class);
                shopIntent.putExtra("storeId", JsonUtil.getValue(param, "storeId"));
                shopIntent.putExtra("cateId", JsonUtil.getValue(param, "cateId"));
                startActivity(shopIntent);
            }
        }

        @JavascriptInterface
        public void toLogin() {
            Intent loginIntent = new Intent(DJKGoodsDetailActivity.this, Login.class);
            startActivity(loginIntent);
        }

        @JavascriptInterface
        public void buyGoods(String goodsData) {
            // Saved before the login check so that, if login has to run first, onActivityResult
            // can still forward this exact JSON to checkout.
            goodsDetailJson = goodsData;
            userId = SharedPreferencesHelper.getValueByKey(DJKGoodsDetailActivity.this, "userId");
            // userId is read again here because the user may have logged in or out since onCreate
            // read it.
            if (TextUtils.isEmpty(userId)) {
                Intent loginIntent = new Intent(DJKGoodsDetailActivity.this, Login.class);
                startActivityForResult(loginIntent, REQUEST_LOGIN);
            } else {
                Gson gson = new Gson();
                GoodsOrderDetail goodsDetail = gson.fromJson(goodsData, GoodsOrderDetail.class);
                // A null parse result, as Gson gives for an empty string, does nothing: no toast
                // and no checkout.
                if (goodsDetail != null) {
                    // Only a stock of exactly 0 stops here with a toast. Any other value opens
                    // DJKCheckOrderActivity with the raw JSON, not the parsed object.
                    if (goodsDetail.stock == 0) {
                        CustomToast.showToast(DJKGoodsDetailActivity.this, "该商品库存不足！", 2000);
                    } else {
                        Intent checkIntent = new Intent(DJKGoodsDetailActivity.this, DJKCheckOrderActivity.class);
                        checkIntent.putExtra("isJiFen", isJiFen);
                        checkIntent.putExtra("goodsDetail", goodsData);
                        startActivity(checkIntent);
                    }
                }
            }
        }
    }

    private String goodsDetailJson;

    String userId;

    private String goodsId;
    /**
     * Read only in onDestroy; when it is true the screen reports result code 4 to its caller.
     */
    boolean hasResult;
    WebView webView;
    /**
     * 返回
     */
    private ImageView backButton;
    /**
     * 分享
     */
    private ImageView shareButton;
    /**
     * 根布局
     */
    private LinearLayout rootLayout;
    /**
     * 是否是积分商城商品
     */
    private Boolean isJiFen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail_djk);
        initParams();
        initViews();
        // If no one is logged in, userId is null, and string concatenation in buildDetailUrl puts
        // the text "null" in the query.
        webView.loadUrl(buildDetailUrl(goodsId, userId));
        saveBrowseHistory();
    }

    private void saveBrowseHistory() {
        BrowseHistoryDao browseHistoryDao = new BrowseHistoryDao(this);
        browseHistoryDao.add(goodsId, userId);
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        userId = SharedPreferencesHelper.getValueByKey(this, "userId");
        goodsId = getIntent().getStringExtra("goodsId");
        isJiFen = getIntent().getBooleanExtra("isJiFen", false);
    }

    /**
     * 刷新购物车
     */
    private void refreshCartCount() {
        ShoppingCartDao shoppingCartDao = new ShoppingCartDao(this);
        Map<String, List<GoodsOrderDetail>> cartData = shoppingCartDao.queryAll();
        ShoppingCart.newInstance().setCartData(cartData);
        webView.loadUrl("javascript:getCartCount('" + ShoppingCart.newInstance().getCount() + "')");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_djk_goods_back: {
                // Mirrors onBackPressed: it steps back through pages visited inside the WebView
                // and finishes the activity only when no history is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
            break;
            case R.id.iv_djk_goods_share: {
                // The share image URL and title come from the extras that started this screen; if
                // the caller left them out, getStringExtra gives null.
                DJKShareWindow shareWindow = new DJKShareWindow(this, goodsId, userId, getIntent().getStringExtra("shareImageUrl"), getIntent().getStringExtra("shareTitle"));
                shareWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hasResult) {
            this.setResult(4);
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.ll_djk_goods);
        backButton = (ImageView) findViewById(R.id.iv_djk_goods_back);
        shareButton = (ImageView) findViewById(R.id.iv_djk_goods_share);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.goods_detail_webview);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.addJavascriptInterface(new androidToastForJs(), "JSInterface");
        webView.setWebViewClient(new GoodsDetailWebViewClient(this));
    }

    /**
     * 构建商品详情URL
     */
    private String buildDetailUrl(String goodsId, String userId) {
        // Builds the query by plain concatenation without URL encoding. For example, goodsId "123"
        // and userId "45" give .../Djks/gshow?goodsId=123&userId=45, which then goes through
        // HttpUtil.apiUrl before loading.
        return com.beltalin.jibaobao.http.HttpUtil.apiUrl(new StringBuffer("http://app.shop.example/Djks/gshow")
                .append("?")
                .append("goodsId=" + goodsId)
                .append("&")
                .append("userId=" + userId)
                .toString());
    }


    /**
     * 加入购物车
     */
    private void addToCart(String goodsId) {
        // Called from the JS bridge; goodsId goes to AddToCartTask both as a constructor argument
        // and as the single execute parameter.
        AddToCartTask task = new AddToCartTask(this, this, goodsId);
        task.execute(new String[]{goodsId});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED counts as a finished login, so the goods JSON
        // saved by buyGoods goes to checkout with a freshly read userId.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_LOGIN: {
                    userId = SharedPreferencesHelper.getValueByKey(this, "userId");
                    Intent checkIntent = new Intent(this, DJKCheckOrderActivity.class);
                    checkIntent.putExtra("isJiFen", isJiFen);
                    checkIntent.putExtra("goodsDetail", goodsDetailJson);
                    startActivity(checkIntent);
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
