/*
 * Shows an order confirmation screen: it turns incoming goods data into a per-store list, prices
 * it, lets the user pick an address and deductions, and starts order creation and payment. Goods
 * arrive either as one goods-detail JSON or as a cart JSON; both become storeDetailMap, keyed by
 * store id, with storeIds fixing the row order used by GoodsListAdapter. calcTotal and
 * refreshPrices read storeDetailMap, carriageByStore and the two checkbox flags to compute
 * payable. Picking an address reloads carriage, the pay button either creates the order or opens
 * the password popup, and a WebView loads the payment URL whose script calls back through
 * MyJavaScriptInterface. initData must run before initViews, because the views are set up
 * according to jifenMode.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.beltalin.jibaobao.entity.GoodsSpecs;
import com.beltalin.jibaobao.entity.MyFinancesInfo;
import com.beltalin.jibaobao.entity.OrderCreated;
import com.beltalin.jibaobao.main.YanzhengPhoneActivity;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.custom.CheckPayPsdView;
import com.beltalin.beltalin.entity.DjkAddress;
import com.beltalin.beltalin.entity.GoodsOrderDetail;
import com.beltalin.beltalin.entity.ShoppingCart;
import com.beltalin.beltalin.util.DJKAPKUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * DJK 商品订单确认页 Activity
 * 负责：商品列表展示、地址选择、收益/充值抵扣、价格计算、提交订单与支付入口
 */
public class DJKCheckOrderActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
      private RelativeLayout titleLayout;
    private ImageView backIcon;
    private Button payButton;
    //收货地址
    LinearLayout addressLayout;
    TextView addressText;
    TextView mobText;
    TextView nameText;
    TextView selectAddressText;
    //充值佣金 CheckBox
    CheckBox rechargeCheckBox;
    //收益 CheckBox
    CheckBox earningsCheckBox;
    private TextView sideText;
    TextView earningsText;
    private TextView priceText;
    private ListView goodsListView;
    private TextView carriageText;
    TextView rechargeText;
    private TextView titleText;
    private TextView titleHintText;
    private TextView subtitleText;
    private String priceLabel;
    private String priceAllLabel;

    /**
     * Amount left to pay after the earnings and balance deductions; refreshPrices sets it only
     * outside jifenMode, and payResult passes it on as priceAll.
     */
    double payable = 0d;

    private double unusedAmount = 0d;

    //收货者手机号
    String phone;
    String goodsId;
    String storeId;

    private double baseAmount = 0d;

    /**
     * Draws one row per entry of storeIds, taking that store's goods from storeDetailMap; one
     * goods item uses the single-goods layout, several use a strip of thumbnails.
     */
    class GoodsListAdapter extends BaseAdapter {
        final DJKCheckOrderActivity outer = DJKCheckOrderActivity.this;

        Context context;
        private LinearLayout.LayoutParams itemParams;

        public GoodsListAdapter(Context context) {
            this.context = context;
            initLayout();
        }

        /**
         * Computes a right margin so three square thumbnails plus a left inset share the screen
         * width. For example, if dip2px gives 300 for 100 and 60 for 20 on a 1080-pixel screen,
         * margin = (1080 - 900 - 60) / 3 = 40.
         */
        private void initLayout() {
            int imgSize = DJKAPKUtil.dip2px(context, 100);
            int left = DJKAPKUtil.dip2px(context, 20);
            int margin = (DJKApplication.screenWidth - (imgSize * 3) - left) / 3;
            itemParams = new LinearLayout.LayoutParams(imgSize, imgSize);
            itemParams.setMargins(0, 0, margin, 0);
        }

        @Override
        public int getCount() {
            // Row count follows storeIds, not storeDetailMap, so a store missing from storeIds
            // never shows a row.
            return storeIds.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself rather than a data object; nothing in this class reads
            // it back.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = View.inflate(context, R.layout.item_order, null);
                holder.contentFrame = (FrameLayout) convertView.findViewById(R.id.fl_order_goods_content);
                holder.singleGoodsLayout = (LinearLayout) convertView.findViewById(R.id.ll_order_goods_mode1);
                holder.multiGoodsLayout = (LinearLayout) convertView.findViewById(R.id.ll_order_goods_mode2);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_order_title);
                holder.storeNameText = (TextView) convertView.findViewById(R.id.tv_item_order_name);
                holder.storeImage = (ImageView) convertView.findViewById(R.id.iv_order_store);
                holder.carriageText = (TextView) convertView.findViewById(R.id.tv_item_order_carriage);
                holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_item_order_img);
                holder.goodsNameText = (TextView) convertView.findViewById(R.id.tv_item_order_goods_name);
                holder.colorText = (TextView) convertView.findViewById(R.id.tv_item_order_goods_color);
                holder.versionText = (TextView) convertView.findViewById(R.id.tv_item_order_goods_version);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_item_order_goods_danjia);
                holder.countText = (TextView) convertView.findViewById(R.id.tv_item_order_goods_count);
                holder.amountText = (TextView) convertView.findViewById(R.id.tv_item_order_goods_amount);
                holder.numberText = (TextView) convertView.findViewById(R.id.tv_goods_number);
                holder.buyCountLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_buy_count);
                holder.plusButton = (ImageView) convertView.findViewById(R.id.iv_goods_plus);
                holder.minusButton = (ImageView) convertView.findViewById(R.id.iv_goods_minus);
                holder.unitText = (TextView) convertView.findViewById(R.id.tv_item_order_goods_danwei);

                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            //设置数据
            String currentStoreId = storeIds.get(position);
            // The first goods item of a store supplies the store name and logo, so every store
            // list is expected to hold at least one item.
            List<GoodsOrderDetail> goodsList = storeDetailMap.get(currentStoreId);
            holder.titleText.setText(getResources().getString(R.string.title_order) + (position + 1));
            holder.storeNameText.setText(goodsList.get(0).storeName);
            DJKApplication.getImageLoader().displayImage(fullImageUrl(goodsList.get(0).storeLogo), holder.storeImage, DJKApplication.getDisplayOptions());

            // Free shipping is shown when the store's carriage entry is empty or is exactly the
            // string "0.0" (what "" + 0.0 yields); any other text is formatted into the carriage
            // label.
            if (StringUtils.isNotEmpty(carriageByStore.get(currentStoreId)) && !(carriageByStore.get(currentStoreId)).equals("" + 0.0)) {
                String carriageTitle = getResources().getString(R.string.order_carriage);
                holder.carriageText.setText(String.format(carriageTitle, carriageByStore.get(currentStoreId)));
            } else {
                holder.carriageText.setText("免运费");
            }
            GoodsOrderDetail goodsItem = goodsList.get(0);
            if (goodsList.size() == 1) { //单品
                holder.singleGoodsLayout.setVisibility(View.VISIBLE);
                holder.multiGoodsLayout.setVisibility(View.GONE);
                holder.goodsNameText.setText(goodsItem.goodsName);

                holder.colorText.setText(String.format(getResources().getString(R.string.goods_color), goodsItem.spec1));
                holder.versionText.setText(String.format(getResources().getString(R.string.goods_spec), goodsItem.spec2));
                holder.priceText.setText(String.format(getResources().getString(R.string.goods_price), goodsItem.goodsPrice));
                holder.amountText.setText(String.format(getResources().getString(R.string.goods_amount), StringUtils.getDoubletoString(goodsItem.getPriceCount(jifenMode))));
                holder.countText.setText(String.format(getResources().getString(R.string.goods_count), goodsItem.number));
                holder.unitText.setText("x" + goodsItem.number);

                DJKApplication.getImageLoader().displayImage(goodsItem.goodsDefaultImage, holder.goodsImage, DJKApplication.getRoundedDisplayOptions());

                holder.minusButton.setOnClickListener(new QuantityMinusListener(this, goodsItem,holder));
                holder.plusButton.setOnClickListener(new QuantityPlusListener(this, goodsItem, holder));
                //在这里设置价格显示
                if (jifenMode) { //积分
                    // Replaces the price text set a few lines above with priceLabel, which
                    // initData chose according to jifenMode, so jifen goods show their ifJifen
                    // value instead of goodsPrice.
                    holder.priceText.setText(String.format(priceLabel, goodsItem.ifJifen));
                } else { //非积分
                    holder.priceText.setText(String.format(priceLabel, goodsItem.goodsPrice));
                }

                // Overwrites the amount text set earlier with amountLabel, so the final wording
                // also follows jifenMode.
                holder.amountText.setText(String.format(amountLabel, (StringUtils.getDoubletoString(goodsItem.getPriceCount(jifenMode)))));

            } else if (goodsList.size() > 1) { //多品
                holder.singleGoodsLayout.setVisibility(View.GONE);
                holder.multiGoodsLayout.setVisibility(View.VISIBLE);
                // A recycled convertView still holds the previous row's thumbnails, so they are
                // cleared before new ones are added; without this, scrolling would pile up images.
                holder.multiGoodsLayout.removeAllViews();
                int totalCount = 0;

                for (GoodsOrderDetail item : goodsList) {
                    // number is a string and is parsed here; for items with numbers "2" and "3"
                    // the row shows a count of 5.
                    totalCount += Integer.valueOf(item.number);
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    DJKApplication.getImageLoader().displayImage(fullImageUrl(item.goodsDefaultImage), imageView, DJKApplication.getRoundedDisplayOptions());
                    holder.multiGoodsLayout.addView(imageView, itemParams);
                }
                holder.countText.setText(String.format(getResources().getString(R.string.goods_count), (totalCount)));
                holder.amountText.setText(String.format(getResources().getString(R.string.goods_amount), StringUtils.getDoubletoString(sumPriceList(goodsList))));
            }

            // Quantity controls are hidden for cart orders, so only the single-goods path shows
            // plus and minus buttons.
            if (fromCart) {
                holder.buyCountLayout.setVisibility(View.GONE);
            } else {
                holder.buyCountLayout.setVisibility(View.VISIBLE);
            }
            // The whole store list is serialized for the multi-goods click, which hands it to the
            // order goods detail screen as JSON.
            String json = new Gson().toJson(goodsList);

            // Each layout gets its own listener: the single layout carries only a goodsId and the
            // multi layout only JSON, and onClick picks the branch by view id.
            holder.singleGoodsLayout.setOnClickListener(new GoodsClickListener(goodsItem.goodsId,null));
            holder.multiGoodsLayout.setOnClickListener(new GoodsClickListener(null,json));
            return convertView;
        }

        /**
         * 商品点击事件
         */
        class GoodsClickListener implements View.OnClickListener {
            private String goodsId;
            private String goodsJson;

            public GoodsClickListener(String goodsId, String goodsJson) {
                this.goodsId=goodsId;
                this.goodsJson = goodsJson;

            }
            @Override
            public void onClick(View v) {
                // The branch is chosen by the clicked view's id, so this listener works only when
                // attached to one of the two goods layouts.
                switch (v.getId()) {
                    case R.id.ll_order_goods_mode1: //单品
                        //跳转到商品详情
                        Intent goodDetailIntent = new Intent(context, DJKGoodsDetailActivity.class);
                        goodDetailIntent.putExtra("goodsId", goodsId);
                        startActivity(goodDetailIntent);
                        break;
                    case R.id.ll_order_goods_mode2: //多品
                        //跳转到订单商品列表
                        Intent intent = new Intent(context, OrderGoodsDetailActivity.class);
                        intent.putExtra("goodsDetails", goodsJson);
                        startActivity(intent);
                        break;

                }
            }
        }

        class ItemViewHolder {
            FrameLayout contentFrame;
            LinearLayout singleGoodsLayout;
            LinearLayout multiGoodsLayout;
            TextView titleText;       //订单编号
            TextView storeNameText;   //商店 名称
            ImageView storeImage;     //商店 图像
            TextView carriageText;    //商店 运费

            ImageView goodsImage;     //商品 图像
            TextView goodsNameText;   //商品 名称
            TextView colorText;       //商品 颜色
            TextView versionText;     //商品 版本
            TextView priceText;       //商品 单价
            TextView countText;       //商品 数量
            TextView amountText;           //商品  金额

            TextView numberText;      //数量
            RelativeLayout buyCountLayout;
            ImageView plusButton;     //数量 加号
            ImageView minusButton;   //数量 减号
            TextView unitText;
        }
    }

    String userId;

    private List<String> storeIds;

    /**
     * Store id to that store's goods lines; built in initData and read by the adapter, by the
     * price sums and by every request builder.
     */
    Map<String, List<GoodsOrderDetail>> storeDetailMap; //所有店铺商品信息
    /**
     * Set from the isJiFen extra; it switches labels, hides the deduction controls and makes
     * refreshPrices skip earnings and balance.
     */
    boolean jifenMode;//true 加载积分商品

    String orderSns;   //订单号
    String orderId; //订单id

    /**
     * Last result of calcTotal, goods plus carriage; the pay button compares it with jifenlimit in
     * jifenMode.
     */
    private double totalPrice = 0d; //总价格
    double earningsAmount = 0d;  //收益

    String amountLabel;
    private int pendingCount = 0;

    double rawAmount = 0d;
    /**
     * Both deduction flags start true, so the first price refresh applies earnings and balance
     * until a checkbox changes them.
     */
    boolean earningsChecked = true;//收益
    boolean rechargeChecked = true;//充值佣金

    double spareAmount = 0d;

    private String goodsDetailJson;

    private String cartJson;

    private List<TextView> priceTexts;

    WindowManager windowManager;
    String addressId = "";
    Boolean payPopupShown = false;
    /**
     * Balance that can cover whatever remains after the earnings deduction in refreshPrices.
     */
    double balance = 0d;
    /**
     * Earnings actually applied, capped at totalPrice so payable never goes below zero from
     * earnings alone.
     */
    private double earningsDeduction = 0d;
    private double afterEarnings = 0d;

    private LinearLayout priceRow;
    private LinearLayout extraLayout;

    private RelativeLayout footerLayout;
    private String imgDomain;

    private WebView webView;

    private String pendingToken;

    private Map<String, GoodsSpecs> goodsSpecsMap;

    //店铺id -> 运费
    Map<String, String> carriageByStore;

    //是否来自购物车
    private boolean fromCart;

    List<OrderCreated> createdOrders;

    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_djkcheck_order);

        // initData fills jifenMode and storeDetailMap, which initViews and buildOrderParams read,
        // so this order must be kept.
        initData();
        initViews();
        loadDefaultAddress();
        Map orderParams = buildOrderParams();
        // Shows a progress dialog and starts the request built from the spec ids and counts of
        // every goods line.
        submitOrder(orderParams);
    }

    /**
     * 获取接到的数据
     */
    private void initData() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        userId = SharedPreferencesHelper.getValueByKey(this, "userId");
        imgDomain = SharedPreferencesHelper.getValueByKey(this, "imgDomain");
        carriageByStore = new HashMap<>();

        // goodsDetailJson 包含有商品信息的json;(商品的 店铺 ， 商品详情)
        goodsDetailJson = getIntent().getStringExtra("goodsDetail");
        cartJson = getIntent().getStringExtra("ShoppingCart");
        jifenMode = getIntent().getBooleanExtra("isJiFen", false);
        if (jifenMode) {
            priceLabel = getResources().getString(R.string.goods_jifen);
            amountLabel = getResources().getString(R.string.goods_amount_jifen);
            priceAllLabel = getResources().getString(R.string.goods_jifen_all);
        } else {
            priceLabel = getResources().getString(R.string.goods_price);
            amountLabel = getResources().getString(R.string.goods_amount);
            priceAllLabel = getResources().getString(R.string.goods_price_all);
        }

        if (!TextUtils.isEmpty(goodsDetailJson)) { //一般商品
            // A single goods item becomes a one-store, one-item map so the rest of the screen
            // handles both sources the same way.
            GoodsOrderDetail goodsDetail = new Gson().fromJson(goodsDetailJson, GoodsOrderDetail.class);
            if (goodsDetail != null) {
                goodsId = goodsDetail.goodsId;
                storeId = goodsDetail.storeId;
                storeDetailMap = new HashMap<String, List<GoodsOrderDetail>>();
                storeIds = new ArrayList<String>();
                List<GoodsOrderDetail> detailList = new ArrayList<GoodsOrderDetail>();
                detailList.add(goodsDetail);
                storeDetailMap.put(goodsDetail.storeId, detailList);
                storeIds.add(goodsDetail.storeId);
            }
        } else if (!TextUtils.isEmpty(cartJson)) {
            fromCart = true;
            // Cart JSON is parsed straight into the store-keyed map; storeIds then takes the keys
            // in the map's iteration order, which sets the row order.
            storeDetailMap = new Gson().fromJson(cartJson, new CheckOrderTypeToken(this).getType());
            if (storeDetailMap != null) {
                storeIds = new ArrayList<String>();
                List<String> sIds = storeIds;
                for (String key : storeDetailMap.keySet()) {
                    sIds.add(key);
                }
            }

        }
    }

    /**
     * 获取自己的可用收益 和 可用充值佣金
     */
    final void requestOrderInfo() {
        // Returns without a request when no userId is stored.
        if (userId == null || userId.equals("")) return;
        new FinancesTask(this, this).execute(new Void[0]);
    }

    /**
     * 计算购买商品的总金额（含运费）
     */
    private double calcTotal() {
        // Sums getPriceCount over every goods line and adds sumCarriage; for line totals 20 and 15
        // with carriage 8 the result is 43.
        double total = 0d;
        boolean hasGoods = false;
        Collection<List<GoodsOrderDetail>> values = storeDetailMap.values();
        Iterator<List<GoodsOrderDetail>> lIst = values.iterator();
        while (lIst.hasNext()) {
            List<GoodsOrderDetail> next = lIst.next();
            for (GoodsOrderDetail orderDetail : next) {
                Double priceCount = orderDetail.getPriceCount(jifenMode);
                total += priceCount;
                // The pay button is enabled only if at least one line has a number above zero, so
                // a list of all-zero quantities cannot be paid.
                if (Integer.valueOf(orderDetail.number) > 0) {
                    hasGoods = true;
                }
            }
        }
        total = total + sumCarriage();

        payButton.setEnabled(hasGoods);
        return total;
    }

    /**
     * 拼接规格id和数量参数
     */
    public Map buildOrderParams() {
        // Joins all spec ids and all counts into two comma lists in the same order, so position i
        // in one matches position i in the other; two lines give "s1,s2," and "2,1," before
        // getStringRemoveLastPoint is applied.
        Map<String, String> params = new HashMap<String, String>();
        String goodsSpecIds = "";
        String goodsNumbers = "";
        Set<Entry<String, List<GoodsOrderDetail>>> entrySet = storeDetailMap.entrySet();
        Iterator<Entry<String, List<GoodsOrderDetail>>> entryIterator = entrySet.iterator();
        while (entryIterator.hasNext()) {
            Entry<String, List<GoodsOrderDetail>> next = entryIterator.next();
            List<GoodsOrderDetail> value = next.getValue();
            for (GoodsOrderDetail orderDetail : value) {
                goodsSpecIds = goodsSpecIds + orderDetail.specId + ",";
                goodsNumbers = goodsNumbers + orderDetail.number + ",";
            }
        }
        params.put("specIds", StringUtils.getStringRemoveLastPoint(goodsSpecIds));
        params.put("counts", StringUtils.getStringRemoveLastPoint(goodsNumbers));
        return params;
    }

    private void submitOrder(Map params) {
        PromptManager.showProgressDialog(this);
        new CanPayShouYiTask(this, this, params).execute(new Void[0]);
    }

    /**
     * 刷新收益和充值佣金
     */
    final void refreshPrices(boolean hasEarnings, boolean hasRecharge) {
        // calcTotal also enables or disables the pay button, so every price refresh re-checks that
        // some goods remain.
        totalPrice = calcTotal();

        if (jifenMode) {
            // In jifenMode no deductions apply; the label shows the full total with trailing zeros
            // trimmed by subZeroAndDot.
            priceText.setText(String.format(priceAllLabel, StringUtils.subZeroAndDot(String.valueOf(calcTotal()))));
            carriageText.setText(String.format(getResources().getString(R.string.order_carriage_all),sumCarriage()));

        } else {
            //earningsDeduction 根据是否使用收益取值
            earningsDeduction = hasEarnings ? Math.min(earningsAmount, totalPrice) : 0d;
            //根据是否使用收益，重新计算Total
            afterEarnings = totalPrice - earningsDeduction;
            //根据是否使用充值佣金，重新得到Total
            if (hasRecharge) {
                if (balance >= afterEarnings) {
                    payable = 0d;
                } else {
                    payable= afterEarnings-balance;
                }
            } else {
                payable = totalPrice - earningsDeduction;
            }

            earningsText.setText(StringUtils.getDoubletoString(earningsAmount) + "元");
            priceText.setText(StringUtils.getDoubletoString(payable)+ "元");
            carriageText.setText(String.format(getResources().getString(R.string.order_carriage_all),sumCarriage()));
         }

    }

    /**
     * 展示商品列表并刷新价格
     */
    final void refreshGoodsList() {
        if (storeDetailMap != null) {
            // A new adapter is made on each call, so the list is rebuilt from storeDetailMap and
            // prices are recomputed right after.
            goodsListView.setAdapter(new GoodsListAdapter(this));
            refreshPrices(earningsChecked, rechargeChecked);
        }
    }

    /**
     * 相对路径的图片补全图片域名
     */
    private String fullImageUrl(String url) {
        return StringUtils.isNotEmpty(url) && !url.contains("http://") && StringUtils.isNotEmpty(imgDomain) ? imgDomain + "/" + url : url;
    }

    /**
     * 计算一个店铺下商品的金额
     */
    private double sumPriceList(List<GoodsOrderDetail> goodsList) {
        double sum = 0d;
        for (GoodsOrderDetail orderDetail : goodsList) {
            sum = Double.valueOf(orderDetail.getPriceCount(jifenMode).doubleValue()) + sum;
        }
        return sum;
    }

    /**
     * 更新购物车信息
     */
    final void updateCartCount() {
        // Counts goods lines, not quantities: a store with one line of quantity 3 lowers the cart
        // count by 1.
        int itemCount = 0;
        Collection<List<GoodsOrderDetail>> list = storeDetailMap.values();
        for (List<GoodsOrderDetail> orderDetailList : list) {
            itemCount += orderDetailList.size();
        }
        // The stored cart count is reduced by the lines ordered and held at zero: 5 minus 3 gives
        // 2, while 2 minus 3 gives 0.
        int count = ShoppingCart.newInstance().getCount() - itemCount;
        count = (count < 0) ? 0 : count;
        ShoppingCart.newInstance().setCount(count);
        // Result code 2 reports to the caller that the cart changed.
        setResult(2);
    }

    /**
     * 初始化控件 并且给控件注册监听器
     */
    private void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.rl_check_order_title);
        backIcon = (ImageView) findViewById(R.id.iv_check_order_back);
        payButton = (Button) findViewById(R.id.bt_awol_sure);
        priceText = (TextView) findViewById(R.id.tv_check_order_price);
        goodsListView = (ListView) findViewById(R.id.lv_check_order_content);
        addressLayout = (LinearLayout) findViewById(R.id.ll_address_selected);
        addressText = (TextView) findViewById(R.id.tv_address_shou);
        mobText = (TextView) findViewById(R.id.tv_mob_shou);
        nameText = (TextView) findViewById(R.id.tv_name_shou);
        selectAddressText = (TextView) findViewById(R.id.tv_check_order_select_address);
        carriageText = (TextView) findViewById(R.id.tv_check_order_carriage);
        rechargeCheckBox = (CheckBox) findViewById(R.id.ck_chongzhi);
        earningsCheckBox = (CheckBox) findViewById(R.id.ck_shouyi);
        earningsText = (TextView) findViewById(R.id.tv_goods_sy);
        rechargeText = (TextView) findViewById(R.id.tv_goods_cz);
        titleText = (TextView) findViewById(R.id.tv_check_order_title1);
        accountLayout = (LinearLayout) findViewById(R.id.ll_check_order_account);
        phoneText = (TextView) findViewById(R.id.tv_awol_phone);
        // In jifenMode the account layout with the deduction checkboxes is hidden and the title
        // and button wording change.
        if (jifenMode) {
            titleText.setText(getResources().getString(R.string.order_jifen_title));
            payButton.setText(getResources().getString(R.string.order_jifen_pay));
            accountLayout.setVisibility(View.GONE);
        } else {
            titleText.setText(getResources().getString(R.string.order_price_title));
            payButton.setText(getResources().getString(R.string.order_pay));
            accountLayout.setVisibility(View.VISIBLE);
        }

        payButton.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        selectAddressText.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        rechargeCheckBox.setOnCheckedChangeListener(this);
        earningsCheckBox.setOnCheckedChangeListener(this);

        webView = (WebView) findViewById(R.id.goods_web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The page loaded into this WebView can call payResult through the JavaScript object named
        // "dajikePay"; loadPayUrl is what points the WebView at the payment page.
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "dajikePay");
        webView.setWebViewClient(new PaymentWebViewClient(this));

    }

    /**
     * 创建订单请求参数描述
     */
    final List<Map<String, String>> buildCartList() {
        // Each entry is a one-pair map from spec id to quantity; lines whose quantity is zero are
        // left out.
        List<Map<String, String>> cart = new ArrayList<Map<String, String>>();
        Set<Entry<String, List<GoodsOrderDetail>>> entrySet = storeDetailMap.entrySet();
        Iterator iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<GoodsOrderDetail>> next = (Entry<String, List<GoodsOrderDetail>>) iterator.next();
            List<GoodsOrderDetail> value = next.getValue();
            for (GoodsOrderDetail orderDetail : value) {
                if (Integer.valueOf(orderDetail.number) > 0) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put(orderDetail.specId, orderDetail.number);
                    cart.add(map);
                }
            }
        }
        return cart;
    }

    /**
     * 创建订单请求参数描述
     */
    final Map<String, List<Map<String, String>>> buildOrderDetailMap() {
        // One timestamp is taken up front so every line in the result carries the same lastTime.
        long currentTimeMillis = System.currentTimeMillis();
        Map<String, List<Map<String, String>>> orderDetailsMap = new HashMap<String, List<Map<String, String>>>();
        Set<Entry<String, List<GoodsOrderDetail>>> entrySet = storeDetailMap.entrySet();
        for (Entry<String, List<GoodsOrderDetail>> entry : entrySet) {
            List<GoodsOrderDetail> orderDetails = entry.getValue();
            List<Map<String, String>> lastData = new ArrayList<Map<String, String>>();
            for (GoodsOrderDetail orderDetail : orderDetails) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("goodsId", orderDetail.goodsId);
                map.put("specId", orderDetail.specId);
                map.put("number", orderDetail.number);
                map.put("lastTime", String.valueOf(currentTimeMillis));
                lastData.add(map);
            }
            orderDetailsMap.put(entry.getKey(), lastData);
        }
        return orderDetailsMap;
    }

    /**
     * 按照模式提交订单
     */
    private void submitByMode() {
        // Nothing is submitted without a stored userId; cart orders and single orders go through
        // separate tasks.
        if (userId != null && !userId.equals("")) {
            if (fromCart) {
                submitCart();
            } else {
                submitSingle();
            }
        }
    }

    /**
     * 购物车提交
     */
    private void submitCart() {
        new AddOrderTask(this, this).execute(new Void[0]);
    }

    /**
     * 单品订单提交
     */
    private void submitSingle() {
        new CreateOrderTask(this, this).execute(new Void[0]);
    }

    CheckPayPsdView payPsdView;

    /**
     * 弹出支付密码窗口
     */
    final void showPayPsdView() {
        // The password view and its listener are created once and reused for later popups.
        if (payPsdView == null) {
            payPsdView = new CheckPayPsdView(this);
            payPsdView.setOnPswBtnListener(new PayPasswordListener(this));
        }
        // payPopupShown guards addView, since adding a view that is already attached to the
        // WindowManager fails; onBackPressed clears the flag when it removes the view.
        if (!payPopupShown) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.format = PixelFormat.TRANSLUCENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.windowAnimations = R.style.PopupAnimation;//添加动画
            windowManager.addView(payPsdView, params);
            payPopupShown = true;
        }
    }

    /**
     * 点击返回键关闭窗口
     */
    @Override
    public void onBackPressed() {
        // While the password popup is showing, Back only closes the popup and leaves the screen
        // open.
        if (payPopupShown) {
            windowManager.removeView(payPsdView);
            payPopupShown = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 carries a chosen address: the address block is shown, the hint hidden, and
        // a fresh DjkAddress is built for the payment screens.
        if (resultCode == 3) {
            addressLayout.setVisibility(View.VISIBLE);
            selectAddressText.setVisibility(View.GONE);

            String regionName = data.getStringExtra("address");
            String mobPhone = data.getStringExtra("mob");
            String consignee = data.getStringExtra("name");
            String addrId = data.getStringExtra("addressId");

            addressText.setText("收货地址：" + regionName);
            mobText.setText(mobPhone);
            phone = mobPhone;
            nameText.setText("收货人：" + consignee);
            addressId = addrId;

            //重新初始化 address
            address = new DjkAddress();
            address.address = regionName;
            address.phoneMob = mobPhone;
            address.consignee = consignee;
            address.addrId = addressId;

            // Carriage depends on the delivery address, so it is requested again for the new
            // address.
            reloadCarriage();
        } else if (resultCode == 4) {
            // Result code 4 carries a phone number, shown masked by getHidPhone.
            String hidPhone = data.getStringExtra("phone");
            phoneText.setText(StringUtils.getHidPhone(hidPhone));
        }
    }

    /**
     * 加载收获的默认地址
     */
    private void loadDefaultAddress() {
        new AddressLoadTask(this, this).execute(new Void[0]);
    }

    /**
     * 重新加载运费
     */
    final void reloadCarriage() {
        // A single item asks for carriage in one request; cart orders ask once per store.
        if (!fromCart) {
            fetchCarriage();
        } else {
            fetchCarriageByStore();
        }
    }

    /**
     * 获取运费
     */
    private void fetchCarriage() {
        new YunFeeTask(this, this).execute(new Void[0]);
    }

    /**
     * 按店铺批量获取运费
     */
    private void fetchCarriageByStore() {
        // Clearing first keeps fees from an earlier address out of sumCarriage while the new
        // per-store requests are still running.
        carriageByStore.clear();
        Set<Entry<String, List<GoodsOrderDetail>>> entrySet = storeDetailMap.entrySet();
        Iterator<Entry<String, List<GoodsOrderDetail>>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Entry<String, List<GoodsOrderDetail>> next = iterator.next();
            // This local shadows the storeIds field and holds the store's goods ids joined by
            // commas, for example "g1,g2", sent together with the store's map entry.
            String storeIds = "";

            List<GoodsOrderDetail> value = next.getValue();
            for (GoodsOrderDetail goodsOrderDetail : value) {
                if (!TextUtils.isEmpty(storeIds)) {
                    storeIds += ",";
                }
                storeIds += goodsOrderDetail.goodsId;
            }
            new FreightFeeTask(this, this, next).execute(new String[]{storeIds});
        }
    }

    /**
     * 运费合计
     */
    private double sumCarriage() {
        double sum = 0d;
        // Returns 0 when the map is null; otherwise every value is parsed as a double and added.
        if (carriageByStore != null) {
            Collection<String> values = carriageByStore.values();
            for (String carriage : values) {
                sum += Double.valueOf(carriage);
            }
        }
        return sum;
    }

    /**
     * 监听CheckBox的选择事件
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each checkbox updates its own flag, and then the prices are recomputed with both current
        // flags.
        switch (buttonView.getId()) {
            case R.id.ck_shouyi:
                earningsChecked = isChecked;
                refreshPrices(earningsChecked, rechargeChecked);
                break;
            case R.id.ck_chongzhi:
                rechargeChecked = isChecked;
                refreshPrices(earningsChecked, rechargeChecked);
                break;

            default:
                break;
        }
    }

    /**
     * 加载支付的URL
     */
    void loadPayUrl(boolean balanceLow) {
        // The deduction flags are sent as "true" or "false"; payChannelId "4" is added only when
        // balanceLow is true, and the query is joined onto payUrl after "?".
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderSns", orderSns);
        params.put("shouyi", String.valueOf(earningsChecked));
        params.put("chongzhi", String.valueOf(rechargeChecked));
        params.put("authUserId", authUserId);
        params.put("authAppId", authAppId);
        if (balanceLow) {
            params.put("payChannelId", "4");
        }
        params.put("srcApp", "dajike-jibaobao-android");
        String joinQuery = joinQuery(params);
        String loadUrl = payUrl + "?" + joinQuery;
        webView.loadUrl(loadUrl);
    }

    String payUrl;
    String authUserId;
    String authAppId;

    final void loadBalance() {
        new DomainConfigTask(this, this).execute(new Void[0]);
    }


    /**
     * Builds key=value pairs joined by "&", skipping empty values and the text "null" in any case;
     * order follows the map's iteration order, and the final substring drops the trailing "&".
     */
    String joinQuery(Map<String, String> params) {
        StringBuffer param = new StringBuffer();

        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                String val = e.getValue();

                if (val.equals("") || "null".equalsIgnoreCase(val))
                    continue;

                param.append(e.getKey())
                        .append("=")
                        .append(val)
                        .append("&");
            }
        }

        return param.substring(0, param.length() - 1);
    }

    /*================================按钮监听事件================================*/
    //用户手机号
    private TextView phoneText;
    DjkAddress address;
    private LinearLayout accountLayout;


    /**
     * 监听按钮事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_check_order_back:
                finish();
                break;
            case R.id.rl_write_goods_bind_mob:
                Intent intent = new Intent(this, YanzhengPhoneActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_check_order_select_address:
                // Both address entry points open the same chooser with request code 2; the chosen
                // address comes back through onActivityResult with result code 3.
                Intent intent3 = new Intent(this, MineAddressLeader.class);
                intent3.putExtra("isBuy", true);
                startActivityForResult(intent3, 2);
                break;
            case R.id.ll_address_selected:
                Intent intent2 = new Intent(this, MineAddressLeader.class);
                intent2.putExtra("isBuy", true);
                startActivityForResult(intent2, 2);
                break;
            case R.id.bt_awol_sure:

                // Checks run in this order: jifenMode limit, then that an address is set, then
                // creating the order while orderId is empty; once orderId holds a value, the
                // button opens the password popup instead.
                if (jifenMode && totalPrice > jifenlimit) {
                    CustomToast.showToast(this, "积分不足,请确认", 1000);
                } else if (addressId.equals("")) {
                    CustomToast.showToast(this, "请选择收货地址", 1000);
                }else if(TextUtils.isEmpty(orderId)){
                    submitByMode();
                } else {
                    showPayPsdView();
                }
                break;


            default:
                break;
        }
    }

    MyFinancesInfo financesInfo;
    int jifenlimit;


    /**
     * 回调结果与JavaScript交互
     */
    class MyJavaScriptInterface {

        MyJavaScriptInterface() {

        }

        @JavascriptInterface

        // 此方法名要和javascript html5端调用的方法名，要一样，否则调不到原生。
        public void payResult(String result) {
            //提示信息
            String msg = JsonUtil.getValue(result, "msg");
            //结果码
            String code = JsonUtil.getValue(result, "result_code");
            //支付数据
            String data = JsonUtil.getValue(result, "data");
            if (code.equals("200")) {
                // When data is present the payment platform screen opens with payable as priceAll;
                // without data the success screen opens with totalPrice. Both branches finish this
                // screen.
                if (StringUtils.isNotEmpty(data)) {
                    Intent intent = new Intent(DJKCheckOrderActivity.this, PayPlatformActivity.class);
                    intent.putExtra("data", data);
                    intent.putExtra("address", address);
                    intent.putExtra("orderSns", orderSns);
                    intent.putExtra("priceAll", String.valueOf(payable));
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("authUserId", authUserId);
                    intent.putExtra("authAppId", authAppId);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(DJKCheckOrderActivity.this, DjkBuyGoodsSuccessActivity.class);
                    intent.putExtra("isJiFen", jifenMode);
                    intent.putExtra("address", address);
                    intent.putExtra("orderSns", orderSns);
                    intent.putExtra("priceAll", String.valueOf(totalPrice));
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                    finish();
                }


                Toast.makeText(DJKCheckOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DJKCheckOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            // The progress dialog is closed whatever result_code was.
            PromptManager.closeProgressDialog();

        }
    }
}
