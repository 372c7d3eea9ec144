/*
 * Builds a single-item order form. It reads the goods id, unit price and name from the launching
 * intent, starts several background tasks that get this activity, and lets the user pick an
 * address, phone, spec quantities and whether to deduct earnings or recharge balance.
 * Package-visible fields such as count, rate, balance, freight and orderSns are read by
 * recalcPayment and loadPayPage. The confirm button needs an address id and a phone before it
 * starts CreateOrderTask. A result code of 200 loads a pay page into the WebView, whose
 * "dajikePay" bridge acts on a payment result only while the current page shares payUrl's scheme,
 * host and port.
 */
package com.beltalin.jibaobao.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.GoodsSpecs;
import com.beltalin.jibaobao.entity.MyFinancesInfo;
import com.beltalin.jibaobao.entity.MyUserInfo;
import com.beltalin.jibaobao.entity.OrderCreated;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteGoodsOrderActivity extends Activity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	LinearLayout addressLayout;
	private LinearLayout specLayout;
	TextView selectAddressText;
	TextView receiverNameText;
	TextView receiverMobText;
	TextView receiverAddressText;
	TextView rechargeText;
	private TextView priceText;
	private TextView goodsNameText;
	TextView freightText;
	private TextView lastPriceText;
	private TextView earningsText;
	CheckBox rechargeCheck;
	CheckBox earningsCheck;
	TextView phoneText;
	private ImageView backImage;
	private Button sureButton;
	private WebView webView;
	/**
	 * JavascriptInterface methods run on a WebView background thread, not the UI thread that
	 * writes this in onPageStarted, so volatile makes the latest URL visible to the bridge.
	 */
	private volatile String currentPageUrl;
	private String userId;
	/**
	 * Rebuilt from scratch by collectSpecCounts; each element is a one-pair map of spec key to the
	 * count text shown in that row.
	 */
	List<Map<String, String>> selectedSpecs;
	/**
	 * renderSpecs adds one count view per rendered row, and collectSpecCounts reads them by the
	 * same index as specLayout's children.
	 */
	private List<TextView> specCountViews;
	Map<String, GoodsSpecs> specsMap;
	/**
	 * Quantity used in every amount in recalcPayment; while it is zero or less the confirm button
	 * stays disabled.
	 */
	int count = 0;
	String phone;
	private RelativeLayout bindMobLayout;

	private String goodsName;
	private double unitPrice = 0;
	private double deductAmount = 0;
	private double remainder = 0;
	private double totalAmount = 0;
	private double payableAmount = 0;
	double balance = 0;
	double availableEarnings = 0; // 可抵扣余额
	double rate = 0; // 抵扣比例
	double freight = 0;
	/**
	 * Both deductions start on, and these flags are also sent to the pay page as "shouyi" and
	 * "chongzhi".
	 */
	boolean earningsChecked = true;
	boolean rechargeChecked = true;

	MyFinancesInfo financesInfo;
	List<OrderCreated> createdOrders;
	/**
	 * Stays empty until an address picker result arrives, and the confirm handler refuses to
	 * submit while it is empty.
	 */
	String addressId = "";

	// Paypage
	String authAppId;
	String authUserId;
	String payUrl;
	boolean isReady = true;
	String orderSns;
	String orderId;

	String goodsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_write_goods_order_layout);
		initViews();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initViews() {
		selectedSpecs = new ArrayList<Map<String, String>>();
		specCountViews = new ArrayList<TextView>();

		bindMobLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_write_goods_bind_mob);
		goodsNameText = (TextView) findViewById(AppResources.IdRes.tv_goods_name);
		receiverAddressText = (TextView) findViewById(AppResources.IdRes.tv_address_shou);
		receiverMobText = (TextView) findViewById(AppResources.IdRes.tv_mob_shou);
		receiverNameText = (TextView) findViewById(AppResources.IdRes.tv_name_shou);

		addressLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_address_selected);
		selectAddressText = (TextView) findViewById(AppResources.IdRes.tv_select_address);
		specLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_spec_and_count);
		rechargeText = (TextView) findViewById(AppResources.IdRes.tv_goods_cz);
		priceText = (TextView) findViewById(AppResources.IdRes.tv_goods_price);
		freightText = (TextView) findViewById(AppResources.IdRes.tv_goods_yunfei);
		lastPriceText = (TextView) findViewById(AppResources.IdRes.tv_goods_last_price);
		earningsText = (TextView) findViewById(AppResources.IdRes.tv_goods_sy);
		rechargeCheck = (CheckBox) findViewById(AppResources.IdRes.ck_chongzhi);
		earningsCheck = (CheckBox) findViewById(AppResources.IdRes.ck_shouyi);
		backImage = (ImageView) findViewById(AppResources.IdRes.iv_voucher_detail_back);
		sureButton = (Button) findViewById(AppResources.IdRes.bt_awol_sure);
		phoneText = (TextView) findViewById(AppResources.IdRes.tv_awol_phone);

		// count is still 0 here, so the confirm button always starts disabled until recalcPayment
		// sees a positive count.
		if (count <= 0)
			sureButton.setEnabled(false);
		else
			sureButton.setEnabled(true);

		webView = (WebView) findViewById(AppResources.IdRes.goods_web);
		// Scripts must run for the pay page to reach the bridge registered just below under the
		// name "dajikePay".
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new PayJsBridge(), "dajikePay");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Records each navigation as it starts, so handlePayResult can check which page is
				// calling.
				currentPageUrl = url;
				super.onPageStarted(view, url, favicon);
			}
		});

		goodsId = getIntent().getStringExtra("goodsId");
		unitPrice = getIntent().getDoubleExtra("danjia", 0);
		goodsName = getIntent().getStringExtra("goodsName");
		priceText.setText(String.valueOf(unitPrice));
		goodsNameText.setText(goodsName);

		userId = SharedPreferencesHelper.getValueByKey(this, "userId");

		// The tasks below run asynchronously, so the order they are started in does not fix the
		// order they finish in.
		loadUserPhone(userId);
		loadSpecs();
		loadGoods();
		loadPrice();
		loadBalance();

		bindListeners();
	}

	public void loadGoods() {
		LoadAddressTask loadAddressTask = new LoadAddressTask(this, this);
		loadAddressTask.execute(new Void[0]);
	}

	private void loadBalance() {
		new LoadPaymentDomainTask(this, this).execute(new Void[0]);
	}

	@SuppressLint("JavascriptInterface")
	private void loadPayPage(boolean isNeedPay) {
		// payChannelId is added only when something is left to pay, and any null or empty value,
		// such as an unset orderSns, is dropped by buildQuery.
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderSns", orderSns);
		params.put("shouyi", String.valueOf(earningsChecked));
		params.put("chongzhi", String.valueOf(rechargeChecked));
		params.put("authUserId", authUserId);
		params.put("authAppId", authAppId);
		if (isNeedPay)
			params.put("payChannelId", "4");
		params.put("srcApp", "dajike-jibaobao-android");

		System.out.println(payUrl + "?" + buildQuery(params));
		webView.loadUrl(payUrl + "?" + buildQuery(params));
	}

	/**
	 * Path and query are ignored. A page URL with an explicit port 443 does not match a pay URL
	 * with no port, because getPort returns -1 when the port is absent.
	 */
	private boolean isPayPageOrigin(String url) {
		if (url == null || payUrl == null)
			return false;
		Uri page = Uri.parse(url);
		Uri pay = Uri.parse(payUrl);
		return pay.getHost() != null && pay.getScheme() != null
				&& pay.getHost().equalsIgnoreCase(page.getHost())
				&& pay.getScheme().equalsIgnoreCase(page.getScheme())
				&& pay.getPort() == page.getPort();
	}

	/**
	 * Values are appended without URL encoding, in HashMap iteration order, and entries whose
	 * value is null, empty or the text "null" are skipped. loadPayPage always adds a non-empty
	 * srcApp, so at least one pair is present when the trailing '&' is cut.
	 */
	private String buildQuery(Map<String, String> params) {
		StringBuffer query = new StringBuffer();
		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				if (value != null && !value.equals("") && !"null".equalsIgnoreCase(value))
					query.append(key + "=" + value + "&");
			}
		}
		return (query.substring(0, query.length() - 1));
	}

	private void bindListeners() {
		bindMobLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		selectAddressText.setOnClickListener(this);
		backImage.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		rechargeCheck.setOnCheckedChangeListener(this);
		earningsCheck.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Every launch below uses request code 2, so onActivityResult tells the outcomes apart by
		// result code alone.
		if (id == AppResources.IdRes.iv_voucher_detail_back) {
			finish();
		} else if (id == AppResources.IdRes.rl_write_goods_bind_mob) {
			Intent intentMob = new Intent(this, YanzhengPhoneActivity.class);
			intentMob.putExtra("phone", phone);
			intentMob.putExtra("type", Mine_editor_safe_set.TYPE_PHONE);
			startActivityForResult(intentMob, 2);
		} else if (id == AppResources.IdRes.tv_select_address) {
			Intent intent = new Intent(this, Mine_address_leader_activity.class);
			intent.putExtra("isBuy", true);
			startActivityForResult(intent, 2);
		} else if (id == AppResources.IdRes.ll_address_selected) {
			Intent intent = new Intent(this, Mine_address_leader_activity.class);
			intent.putExtra("isBuy", true);
			startActivityForResult(intent, 2);
		} else if (id == AppResources.IdRes.bt_awol_sure) {
			// The address is checked before the phone, so with neither set only the address prompt
			// is shown.
			if (StringUtils.isNotEmpty(addressId)) {

				if (StringUtils.isNotEmpty(phone)) {
					submitOrder();
				} else {
					CustomToast.showToast(this, "请选择手机号", 1000);
				}
			} else {
				CustomToast.showToast(this, "请选择收货地址", 1000);
			}
		}
	}

	private void submitOrder() {
		// Reads the id again from preferences rather than the field, and does nothing at all when
		// it is null or empty.
		String userId = SharedPreferencesHelper
				.getValueByKey(this, "userId");
		if (userId != null && !userId.equals("")) {
			new CreateOrderTask(this, this, userId).execute(new Void[0]);
		}
	}

	private void loadSpecs() {
		new GoodsOrderPayRatioTask(this, this).execute(new Void[0]);
	}

	public void loadPrice() {
		new LoadGoodsSpecsTask(this, this).execute(new Void[0]);
	}

	@SuppressLint("InflateParams")
	protected void renderSpecs() {
		specLayout.removeAllViews();
		// Iteration stops at the first null spec; a spec with zero stock is skipped. A missing
		// stock value counts as 0.
		for (Map.Entry<String, GoodsSpecs> item : specsMap.entrySet()) {
			GoodsSpecs itemSpec = item.getValue();

			if (itemSpec == null)
				break;

			int stock = Integer.valueOf(StringUtils.isEmpty(itemSpec.stock) ? "0"
					: itemSpec.stock);
			if (stock == 0)
				continue;

			// Each row's plus listener gets this spec's stock, and the row is tagged with the
			// spec's map key below.
			RelativeLayout entry = (RelativeLayout) View.inflate(
					getApplicationContext(),
					AppResources.LayoutRes.item_order_spec, null);

			TextView specText = (TextView) entry
					.findViewById(AppResources.IdRes.tv_item_spec);
			String spec1 = StringUtils.isEmpty(itemSpec.spec_1) ? ""
					: itemSpec.spec_1;
			String spec2 = StringUtils.isEmpty(itemSpec.spec_2) ? ""
					: ("  (" + itemSpec.spec_2 + ")");
			specText.setText(spec1 + spec2);

			ImageView minusImage = (ImageView) entry
					.findViewById(AppResources.IdRes.iv_item_spec_jian);
			ImageView plusImage = (ImageView) entry
					.findViewById(AppResources.IdRes.iv_item_spec_jia);
			TextView countText = (TextView) entry
					.findViewById(AppResources.IdRes.tv_item_spec_number);

			specCountViews.add(countText);

			minusImage.setOnClickListener(new QuantityMinusListener(this,
					countText));
			plusImage.setOnClickListener(new QuantityPlusListener(this,
					countText, stock));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			entry.setTag(item.getKey());
			specLayout.addView(entry, lp);
		}
	}

	/**
	 * Pairs child i of specLayout with specCountViews entry i, and takes the spec key from the
	 * row's tag set in renderSpecs.
	 */
	final void collectSpecCounts() {
		selectedSpecs.clear();
		for (int i = 0; i < specLayout.getChildCount(); i++) {
			RelativeLayout layer = (RelativeLayout) specLayout.getChildAt(i);
			TextView countText = specCountViews.get(i);

			Map<String, String> sc = new HashMap<String, String>();

			// Each entry is a single-pair map of spec key to displayed count.
			sc.put(layer.getTag().toString(), countText.getText().toString());
			selectedSpecs.add(sc);
		}
	}

	/**
	 * A locally stored user supplies the phone at once, and LoadUserPhoneTask runs only when none
	 * is found. With an empty id, phone stays null, which blocks submission.
	 */
	private void loadUserPhone(String userId) {
		if (userId != null && !userId.equals("")) {
			MyUserInfo info = AppGlobals.getUserDao().queryOne(userId);
			if (info != null) {
				phone = info.getPhoneMob();
				phoneText.setText(StringUtils.getHidPhone(phone));
			} else {
				new LoadUserPhoneTask(this, this, userId).execute(new Void[0]);
			}
		}
	}

	final void loadUserProfile() {
		String userId = SharedPreferencesHelper
				.getValueByKey(this, "userId");
		if (userId != null && !userId.equals("")) {
			LoadFinancesTask task = new LoadFinancesTask(this, this, userId);
			task.execute(new Void[0]);
		}
	}

	/**
	 * Example: count 2, unitPrice 50, freight 10 and rate 0.2 give a total of 110 and a deduction
	 * of 22. With balance 15 the deduction is capped at 15, leaving 95. With recharge on and
	 * availableEarnings 30 the payable amount is 65, and with recharge off it is 95.
	 */
	final void recalcPayment(boolean deductEarnings, boolean deductRecharge) {

		deductAmount = (count * unitPrice + freight) * rate;

		totalAmount = count * unitPrice + freight;
		if (deductEarnings) {
			// The earnings deduction is capped by balance, while the recharge step below draws on
			// availableEarnings.
			if (deductAmount >= balance) {
				deductAmount = balance;
			}
		} else {
			deductAmount = 0;
		}
		remainder = totalAmount - deductAmount;

		if (deductRecharge) {

			if (availableEarnings >= remainder) {
				payableAmount = 0;
			} else {
				payableAmount = remainder - availableEarnings;
			}
		} else {
			// Equal to remainder: without the recharge deduction only the earnings deduction
			// applies.
			payableAmount = totalAmount - deductAmount;
		}

		if (count <= 0)
			sureButton.setEnabled(false);
		else
			sureButton.setEnabled(true);
		earningsText
				.setText(StringUtils.getDoubletoString(balance) + "元");
		lastPriceText.setText("实付款："
				+ StringUtils.getDoubletoString(payableAmount) + "元");
	}

	/**
	 * Started only after an address result arrives in onActivityResult.
	 */
	final void loadFreight() {
		new LoadFreightTask(this, this).execute(new Void[0]);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		// Each toggle stores its own flag, then recomputes with both current flags so the other
		// choice is kept.
		if (id == AppResources.IdRes.ck_shouyi) {
			earningsChecked = isChecked;
			recalcPayment(earningsChecked, rechargeChecked);
		} else if (id == AppResources.IdRes.ck_chongzhi) {
			rechargeChecked = isChecked;
			recalcPayment(earningsChecked, rechargeChecked);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 3 carries a chosen address and triggers the freight load, 4 carries a new phone
		// number, and 200 starts payment. The request code is not checked.
		if (resultCode == 3) {
			addressLayout.setVisibility(View.VISIBLE);
			selectAddressText.setVisibility(View.GONE);
			receiverAddressText.setText("收货地址：" + data.getStringExtra("address"));
			receiverMobText.setText(data.getStringExtra("mob"));
			receiverNameText.setText("收货人：" + data.getStringExtra("name"));
			addressId = data.getStringExtra("addressId");
			loadFreight();
		} else if (resultCode == 200) {
			// The dialog opened here is closed by handlePayResult once the pay page reports back.
			// A payable amount of zero or less omits the pay channel.
			PromptManager.showProgressDialog(this);
			if (payableAmount <= 0)
				loadPayPage(false);
			else
				loadPayPage(true);
		} else if (resultCode == 4) {
			phone = data.getStringExtra("phone");
			phoneText.setText(StringUtils.getHidPhone(phone));
		}
	}

	/**
	 * Scripts in the WebView call this object under the name "dajikePay".
	 */
	class PayJsBridge {

		@JavascriptInterface
		public void handlePayResult(String resultStr) {
			// Calls from any page whose origin differs from payUrl are ignored.
			if (!isPayPageOrigin(currentPageUrl))
				return;
			String msg = JsonUtil.getValue(resultStr, "msg");
			String data = JsonUtil.getValue(resultStr, "data");
			String resultCode = JsonUtil.getValue(resultStr, "result_code");

			// A "200" result with data opens Pay_platform with the payable amount and closes this
			// screen. Without data it opens the success screen and leaves this activity open.
			if (resultCode.equals("200")) {
				if (StringUtils.isNotEmpty(data)) {
					Intent intent = new Intent(WriteGoodsOrderActivity.this,
							Pay_platform.class);
					intent.putExtra("data", data);
					intent.putExtra("orderId", orderId);
					intent.putExtra("price", String.valueOf(payableAmount));
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(WriteGoodsOrderActivity.this,
							BuyGoodsSuccessActivity.class);
					intent.putExtra("orderId", orderId);
					startActivity(intent);
				}
			} else {
				// Any other result code only shows the page's message, so the order form stays
				// open for another attempt.
				Toast.makeText(WriteGoodsOrderActivity.this, msg,
						Toast.LENGTH_SHORT).show();
			}
			PromptManager.closeProgressDialog();
		}
	}
}
