/*
 * Presents the detail screen for the item named by the "goodsId" intent extra. onCreate binds the
 * views and, only when the network is up, starts a background detail request and a location
 * client. The location listener stops the client after its first fix and then starts a
 * nearby-coupons request. bindCouponDetail and bindGoodsDetail fill the price, badge, rating,
 * store and notice views. A single onClick routes each button by view id to ordering, dialing,
 * sharing, comments, store pages or collecting, while collectState is shared between the binder,
 * the collect click and onCollectResult.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.adapter.HomePageAdapter;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.CouponDetail;
import com.beltalin.jibaobao.entity.GoodsDetail;
import com.beltalin.jibaobao.entity.GoodsSpecs;
import com.beltalin.jibaobao.entity.HomePageFJYH;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.NetWorkUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.view.MyScrollView;
import com.beltalin.jibaobao.view.SharePopupWindow;

import java.util.List;
import java.util.Map;

public class VoucherDetailActivity extends BaseActivity implements View.OnClickListener {

	Button buyNowButton;
	CouponDetail couponDetail;
	/**
	 * 0 means not collected and any other value means collected; it picks the star icon in
	 * bindCouponDetail and chooses addCollect versus cancelCollect when the collect control is
	 * clicked.
	 */
	int collectState;
	private LinearLayout flagLayout;
	LinearLayout noResultLayout;
	private ImageView backButton;
	private ImageView shareButton;
	private RelativeLayout visitImageLayout;
	ListView detailListView;
	private Button buyButton;
	private ImageView callButton;
	private LinearLayout collectLayout;
	private RelativeLayout allCommentLayout;
	private RelativeLayout flowLayout;
	private MyScrollView scrollView;
	private ImageView detailImage;
	private TextView storeAddressView;

	TextView otherVisitView;

	private TextView newPriceView;
	private TextView newPriceView2;

	private TextView oldPriceView;
	private TextView oldPriceView2;
	private TextView percentView;
	private TextView goodsExtraView;
	private TextView goodsNameView;

	LinearLayout recommendLayout;
	private TextView lotteryCountView;
	private LinearLayout gqtLayout;
	private LinearLayout sstLayout;
	private LinearLayout myyLayout;
	private TextView salesView;

	private TextView storeNameView;
	private ImageView storeLogo;
	private RatingBar ratingBar;
	TextView commitCountView;
	private LinearLayout salesLayout;
	LinearLayout commentContainer;

	private TextView scoreView;
	private TextView noticeView;

	// 评论
	private TextView noCommentView;
	private RelativeLayout commentLayout;
	private ProgressBar progressBar;
	private TextView commentHintView;

	// 推荐
	List<HomePageFJYH> recommendList;
	HomePageAdapter recommendAdapter;
	GridView recommendGrid;
	ListView otherListView;
	LinearLayout otherCouponLayout;
	private LinearLayout moreRecommendLayout;

	private TextView commentCountView;
	/**
	 * Sent as the "detail" extra when the image-and-text detail row is tapped.
	 */
	String detailUrl;
	/**
	 * Read once in initViews and sent with goodsId to the detail request; the collect click reads
	 * the stored value again instead, so a login made after this screen opened still counts there.
	 */
	private String userId;
	private int flagValue;
	private Map<String, GoodsSpecs> goodsSpecsMap;
	private ImageLoader imageLoader;
	/**
	 * Replaced in initViews by the "goodsId" intent extra; it keys the detail request, both order
	 * intents, the comment screens and the collect calls.
	 */
	String goodsId = "";
	private TextView avgPriceView;
	/**
	 * Static, so the latest fix lives in class-wide fields shared by every instance;
	 * LocationReceiver writes both coordinates before loadNearby runs.
	 */
	public static double latitude;
	public static double longitude;
	public LocationReceiver locationListener;
	/**
	 * Static because the static setLocationOptions configures it, so it must be assigned before
	 * that method is called, as startLocation does.
	 */
	public static LocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.voucher_detail_layout);
		initViews();
		scrollView.bindViews(detailImage, flowLayout);
		scrollView.scrollTo(0, 0);
		// Both requests depend on the network; with no connection only a two-second toast appears
		// and every view keeps its layout defaults.
		if (NetWorkUtil.checkNet(this)) {
			loadCouponDetail();
			startLocation();
		} else {
			CustomToast.showToast(this, "请检查您的网络", 2000);
		}
		detailImage.setFocusable(true);
		detailImage.setFocusable(true);
		detailImage.setFocusableInTouchMode(true);
		detailImage.requestFocus();
	}

	public void startLocation() {
		// Order matters: the client is created and the listener registered before
		// setLocationOptions dereferences the static client, and start comes last so the options
		// apply from the first scan.
		locationClient = new LocationClient(this);
		locationListener = new LocationReceiver();
		locationClient.registerLocationListener(locationListener);
		setLocationOptions();
		locationClient.start();
	}

	/**
	 * Asks for high-accuracy fixes in bd09ll coordinates with address and direction, rescanning
	 * every 1000 ms until LocationReceiver stops the client.
	 */
	public static void setLocationOptions() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 返回的定位结果是百度经纬度
		option.setCoorType("bd09ll");
		// 返回的定位结果包含地址信息
		option.setIsNeedAddress(true);
		// 打开gps
		option.setOpenGps(true);
		// 设置扫描间隔
		option.setScanSpan(1000);
		// 设置需要返回设备方向
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
	}

	/**
	 * Must run before anything touches the view fields, which is why onCreate calls it straight
	 * after setContentView. Every clickable view is routed to this activity's onClick, and the
	 * store logo, name and address are looked up inside the merchant include, which is also the
	 * click target for the store page.
	 */
	private void initViews() {
		imageLoader = AppGlobals.imageLoader;
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		goodsId = getIntent().getStringExtra("goodsId");
		collectImage = (ImageView) findViewById(R.id.iv_conpon_collect);
		collectLayout = (LinearLayout) findViewById(R.id.layout_conpon_collect);
		shareButton = (ImageView) findViewById(R.id.layout_share);
		backButton = (ImageView) findViewById(R.id.nl_near_back);
		visitImageLayout = (RelativeLayout) findViewById(R.id.layout_visit_image_detail);
		detailListView = (ListView) findViewById(R.id.lv_voucher_detail);
		buyButton = (Button) findViewById(R.id.btn_voucher_detail_buy);
		callButton = (ImageView) findViewById(R.id.iv_call);
		allCommentLayout = (RelativeLayout) findViewById(R.id.layout_all_comment);
		flowLayout = (RelativeLayout) findViewById(R.id.layout_flow);
		scrollView = (MyScrollView) findViewById(R.id.voucher_scrollview);
		detailImage = (ImageView) findViewById(R.id.iv_voucher_detail);
		oldPriceView = (TextView) findViewById(R.id.nl_tv_old);
		recommendLayout = (LinearLayout) findViewById(R.id.layout_conpon_tuijian);
		newPriceView = (TextView) findViewById(R.id.nl_tv_new);
		percentView = (TextView) findViewById(R.id.nl_tv_percent);
		goodsNameView = (TextView) findViewById(R.id.nl_tv_goodsname);
		goodsExtraView = (TextView) findViewById(R.id.nl_tv_goodsextra);
		otherVisitView = (TextView) findViewById(R.id.tv_conpon_other_visit);
		newPriceView2 = (TextView) findViewById(R.id.nl_tv_new1);
		oldPriceView2 = (TextView) findViewById(R.id.nl_tv_old1);
		lotteryCountView = (TextView) findViewById(R.id.tv_leijichou);
		commentCountView = (TextView) findViewById(R.id.tv_shengyupl);
		buyNowButton = (Button) findViewById(R.id.btn_voucher_detail_buy1);
		commentContainer=(LinearLayout) findViewById(R.id.layout_conpon_comment);
		salesView = (TextView) findViewById(R.id.tv_goods_sales);
		sstLayout = (LinearLayout) findViewById(R.id.ll_goods_sst);
		gqtLayout = (LinearLayout) findViewById(R.id.ll_goods_gqt);
		myyLayout = (LinearLayout) findViewById(R.id.ll_goods_myy);
		commentLayout = (RelativeLayout) findViewById(R.id.layout_voucher_comment);
		ratingBar = (RatingBar) findViewById(R.id.rb_goods_evaluate);
		commitCountView = (TextView) findViewById(R.id.tv_goods_commitcount);
		LinearLayout storeLayout = (LinearLayout) findViewById(R.id.sdil_goods_merchant);
		storeLogo = (ImageView) storeLayout.findViewById(R.id.iv_store);
		flagLayout = (LinearLayout) findViewById(R.id.layout_all_flag);
		progressBar = (ProgressBar) findViewById(R.id.pb_conpon);
		storeNameView = (TextView) storeLayout.findViewById(R.id.tv_store_name);
		storeAddressView = (TextView) storeLayout.findViewById(R.id.tv_store_address);
		scoreView = (TextView) findViewById(R.id.tv_goods_fen);
		noticeView = (TextView) findViewById(R.id.tv_goods_notice);
		salesLayout = (LinearLayout) findViewById(R.id.ll_goods_sales);
		otherListView = (ListView) findViewById(R.id.lv_voucher_detail_other);
		LinearLayout storeInfoLayout = (LinearLayout) findViewById(R.id.sdil_goods_merchant);
		noCommentView = (TextView) findViewById(R.id.tv_conpon_no_comment);
		recommendGrid = (GridView) findViewById(R.id.gv_conpon_tuijian);
		moreRecommendLayout = (LinearLayout) findViewById(R.id.layout_conpon_more_tuijian);
		otherCouponLayout = (LinearLayout) findViewById(R.id.layout_conpon_other);
		avgPriceView = (TextView) findViewById(R.id.tv_renjun);
		commentHintView = (TextView) findViewById(R.id.nl_tv_02);
		noResultLayout = (LinearLayout) findViewById(R.id.layout_none_res);
		moreRecommendLayout.setOnClickListener(this);
		buyNowButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		visitImageLayout.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		allCommentLayout.setOnClickListener(this);
		flowLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		storeInfoLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
	}

	public void loadCouponDetail() {
		// Shows a progress dialog first, then runs the detail task with goodsId and userId, in
		// that order, as its parameters.
		PromptManager.showProgressDialog(this);
		new CouponDetailTask2(this, getApplicationContext()).execute(new String[]{goodsId, userId});
	}

	public void loadComments() {
		// Started from bindCouponDetail only when the item's comment count is nonzero.
		new LoadCommentsTask3(this, this).execute(new Void[0]);
	}

	private void loadNearby() {
		// Started by LocationReceiver only after a fix has been stored in latitude and longitude.
		new NearbyCouponTask(this, getApplicationContext()).execute(new Void[0]);
	}

	/**
	 * Fills the screen from a parsed detail. The fields sales, is_guoqitui, is_suishitui,
	 * is_yuyue, goodscomments, start_time and end_time must hold integer strings whenever
	 * non-empty, since they go through Integer.parseInt or Long.parseLong.
	 */
	protected void bindCouponDetail(CouponDetail couponDetail) {
		if (!TextUtils.isEmpty(couponDetail.default_image)) {
		}
		// 0 shows the empty-star icon and any other value the filled one. onCollectResult flips the
		// value.
		if(collectState==0){
			collectImage.setImageResource(R.drawable.img_xing);
		}else{
			collectImage.setImageResource(R.drawable.img_shixing_03);
		}
		// The header is as wide as the screen and half as tall, for example 1080 by 540 pixels.
		detailImage.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth, AppConfig.screenWidth / 2));
		imageLoader.displayImage(couponDetail.default_image, detailImage, AppGlobals.getDisplayOptions());
		imageLoader.displayImage(couponDetail.store_logo, storeLogo, AppGlobals.getDisplayOptions());
		newPriceView.setText(String.format(getResources().getString(R.string.price_text),
				StringUtils.subZeroAndDot(couponDetail.price)));
			// The struck-through old price shows only when it exceeds the current price:
			// market_price 100 with price 80 shows it, while 80 with 80 hides both old-price
			// views. If either field is empty, the first old-price view keeps its layout state.
			if (StringUtils.isNotEmpty(couponDetail.price)
					&& StringUtils.isNotEmpty(couponDetail.market_price)) {
				double oldPrice = Double.parseDouble(couponDetail.market_price);
				double currentPrice = Double.parseDouble(couponDetail.price);
				if (oldPrice <= currentPrice) {
					oldPriceView.setVisibility(View.INVISIBLE);
					oldPriceView2.setVisibility(View.INVISIBLE);
				} else {
					oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					oldPriceView.setText(String.format(getResources().getString(R.string.price_text),
							StringUtils.subZeroAndDot(couponDetail.market_price)));
				}
			}
			newPriceView2.setText(String.format(getResources().getString(R.string.price_text),
					StringUtils.subZeroAndDot(couponDetail.price)));
			commentCountView.setText("查看" + couponDetail.goodscomments + "条评论");
			commentHintView.setText("(" + couponDetail.goodscomments + "人评价）");
			// The second old-price view is struck and filled unconditionally; if the comparison
			// above hid it, it stays invisible.
			oldPriceView2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			oldPriceView2.setText(String.format(getResources().getString(R.string.price_text),
					StringUtils.subZeroAndDot(couponDetail.market_price)));
			// One formatted lottery percentage feeds both the header and the lower summary.
			String percent = StringUtils.getPercentFormat(couponDetail.choujiang_bili);
			percentView.setText(String.format(getResources().getString(R.string.lottery_percent_text), percent));
			lotteryCountView.setText(String.format(getResources().getString(R.string.lottery_percent_text), percent));
			goodsNameView.setText(couponDetail.goods_name);
			goodsExtraView.setText(couponDetail.goods_desc);
		// The flag row appears when any of the four fields is nonzero, but each refund and booking
		// badge below requires exactly 1, so an is_guoqitui of 2 shows the row without that badge.
		if ((StringUtils.isNotEmpty(couponDetail.sales) && Integer.parseInt(couponDetail.sales) != 0)
				|| (StringUtils.isNotEmpty(couponDetail.is_guoqitui)
						&& Integer.parseInt(couponDetail.is_guoqitui) != 0)
				|| (StringUtils.isNotEmpty(couponDetail.is_suishitui)
						&& Integer.parseInt(couponDetail.is_suishitui) != 0)
				|| (StringUtils.isNotEmpty(couponDetail.is_yuyue) && Integer.parseInt(couponDetail.is_yuyue) != 0)) {
			flagLayout.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isNotEmpty(couponDetail.sales) && Integer.parseInt(couponDetail.sales) != 0) {
			salesLayout.setVisibility(View.VISIBLE);
			salesView.setText("已售" + couponDetail.sales);
		}
		if (StringUtils.isNotEmpty(couponDetail.is_guoqitui)
				&& Integer.parseInt(couponDetail.is_guoqitui) == 1) {
			gqtLayout.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isNotEmpty(couponDetail.is_suishitui)
				&& Integer.parseInt(couponDetail.is_suishitui) == 1) {
			sstLayout.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isNotEmpty(couponDetail.is_yuyue) && Integer.parseInt(couponDetail.is_yuyue) == 1) {
			myyLayout.setVisibility(View.VISIBLE);
		}
		ratingBar.setRating(couponDetail.avgXingji);

		scoreView.setText(String.format(getResources().getString(R.string.goodsFen_text),couponDetail.avgXingji));
		// An empty renjun falls back to the no-requirement text.
		avgPriceView.setText("人均：" + (StringUtils.isNotEmpty(couponDetail.renjun) ? couponDetail.renjun : "无要求"));
		// A nonzero count reveals the comment block and starts loading comments; zero shows the
		// no-comment text and hides the comment row; an empty count leaves both as laid out.
		if(StringUtils.isNotEmpty(couponDetail.goodscomments)){
		int comments = Integer.parseInt(couponDetail.goodscomments);
			if (comments != 0) {
				commentContainer.setVisibility(View.VISIBLE);
				commentLayout.setVisibility(View.VISIBLE);
				loadComments();
			} else {
				noCommentView.setVisibility(View.VISIBLE);
				commentLayout.setVisibility(View.GONE);
			}
		}
		commitCountView.setText(String.format(getResources().getString(R.string.commit_count_text),
				couponDetail.goodscomments));
		
		// Store name and address are set only when the item has a store_id; otherwise they keep
		// their layout text.
		if (!TextUtils.isEmpty(couponDetail.store_id)) {
			if (!TextUtils.isEmpty(couponDetail.store_logo)) {
			}
		storeAddressView.setText(couponDetail.address);
			storeNameView.setText(couponDetail.store_name);
		}
		// Timestamps go through StringUtils.getDate with mode 1, and each missing time or
		// description becomes the placeholder, so the five-argument notice format always receives
		// values.
		String startTime = StringUtils.isNotEmpty(couponDetail.start_time) ? StringUtils.getDate(
				Long.parseLong(couponDetail.start_time), 1) : "无";
		String endTime = StringUtils.isNotEmpty(couponDetail.end_time) ? StringUtils.getDate(
				Long.parseLong(couponDetail.end_time), 1) : "无";
		String unuse_time = StringUtils.isNotEmpty(couponDetail.unuse_time_desc) ? couponDetail.unuse_time_desc
				: "无";
		String used_time = StringUtils.isNotEmpty(couponDetail.use_time_desc) ? couponDetail.use_time_desc : "无";
		String used_rule = StringUtils.isNotEmpty(couponDetail.use_rule_desc) ? couponDetail.use_rule_desc : "无";
		String info = String.format(getResources().getString(R.string.buynotice_text), startTime, endTime,
				unuse_time, used_time, used_rule);
		// The notice text is parsed as HTML, so tags in the resource or in the description fields
		// render as markup.
		noticeView.setText(Html.fromHtml(info));
	}

	public void loadGoodsDetail() {
		new StoreGoodsTask(this, this).execute(new Void[0]);
	}

	/**
	 * A lighter binder than bindCouponDetail: prices and counts are shown as raw strings with no
	 * price formatting or comparison, and all three service badges are made visible regardless of
	 * the data.
	 */
	protected void bindGoodsDetail(GoodsDetail goodsDetail) {
		if (!TextUtils.isEmpty(goodsDetail.image_url)) {
		}
		newPriceView.setText(goodsDetail.price);
		oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		oldPriceView.setText(goodsDetail.market_price);
		percentView.setText(goodsDetail.choujiang_bili + "累计抽奖");
		goodsNameView.setText(goodsDetail.goods_name);
		goodsExtraView.setText(goodsDetail.description);

		salesView.setText("已售" + goodsDetail.sales);
		sstLayout.setVisibility(View.VISIBLE);
		gqtLayout.setVisibility(View.VISIBLE);
		myyLayout.setVisibility(View.VISIBLE);

		commitCountView.setText(goodsDetail.comments + "人评价");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.nl_near_back) {
			finish();
		} else if (id == R.id.layout_visit_image_detail) {
			Intent intent = new Intent(this, ImageTextDetailActivity.class);
			intent.putExtra("type", "conpon");
			intent.putExtra("detail", detailUrl);
			startActivity(intent);
		} else if (id == R.id.btn_voucher_detail_buy1) {
			// Ordering needs a stock string that is present, is not the literal "null" and parses
			// above zero. For example, "3" opens the order screen, while "0" or an unloaded detail
			// shows the out-of-stock toast instead.
			if(couponDetail!=null&&couponDetail.stock!=null&&!"".equals(couponDetail.stock)&&!"null".equals(couponDetail.stock)&&Integer.parseInt(couponDetail.stock)>0){
			Intent intent = new Intent();
			intent.setClass(this, WriteVoucherOrderActivity.class);
			intent.putExtra("goodsName", goodsNameView.getText());
			if (couponDetail != null && StringUtils.isNotEmpty(couponDetail.price)) {
				// The unit price is sent as a Double only when present, so the order screen may
				// receive no "danjia" extra.
				intent.putExtra("danjia", Double.valueOf(couponDetail.price));
			}
			intent.putExtra("goodsId", goodsId);
			startActivity(intent);
			}else{
				CustomToast.showToast(this, "暂无库存", 2000);
			}
		} else if (id == R.id.btn_voucher_detail_buy) {
			// The bottom buy button applies the same stock rule as the top one, turned into an
			// early return.
			if(couponDetail==null||couponDetail.stock==null||"".equals(couponDetail.stock)||"null".equals(couponDetail.stock)||Integer.parseInt(couponDetail.stock) <= 0){
				CustomToast.showToast(this, "暂无库存", 2000);
				return;
			}
			
				Intent intent = new Intent();
				intent.setClass(this, WriteVoucherOrderActivity.class);
				intent.putExtra("goodsName", goodsNameView.getText());
				if (couponDetail != null && StringUtils.isNotEmpty(couponDetail.price)) {
					intent.putExtra("danjia", Double.valueOf(couponDetail.price));
				}
				intent.putExtra("goodsId", goodsId);
				startActivity(intent);
			
		} else if (id == R.id.iv_call) {
			if (couponDetail == null) {
				return;
			}
			// ACTION_DIAL only prefills the dialer, and the resolveActivity check skips the start
			// when no installed app handles tel: URIs.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + couponDetail.tel));
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivity(intent);
			}
		} else if (id == R.id.layout_all_comment) {
			Intent intent = new Intent();
			intent.putExtra("goodsId", goodsId);
			intent.setClass(this, CommentActivity.class);
			startActivity(intent);
		} else if (id == R.id.layout_share) {
			// Sharing needs a loaded detail with an image; the popup is anchored to the bottom
			// centre of the root voucher_detail view.
			if (couponDetail != null && StringUtils.isNotEmpty(couponDetail.default_image)) {
				SharePopupWindow sharePopupWindow = new SharePopupWindow(VoucherDetailActivity.this,
						couponDetail.default_image);
				sharePopupWindow.showAtLocation((View) findViewById(R.id.voucher_detail),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		} else if (id == R.id.layout_conpon_collect) {
			// The collect control is swapped for the progress bar before the outcome is known;
			// onActivityResult swaps them back when the login screen returns.
			progressBar.setVisibility(View.VISIBLE);
			collectLayout.setVisibility(View.GONE);
			if (StringUtils.isNotEmpty(SharedPreferencesHelper.getValueByKey(this, "userId"))) {
				// collectState 0 adds the goods with type "1"; any other value cancels with type
				// "goods".
				if(collectState==0){
					addCollect(this, collectImage, "1", goodsId, progressBar, collectLayout);
				}else {
					cancelCollect(this, collectImage,"goods",goodsId,progressBar,collectLayout);
				}
			} else {
				Intent intent = new Intent(VoucherDetailActivity.this, Login_activity.class);
				Toast.makeText(VoucherDetailActivity.this, "亲，请您先登录哦！", Toast.LENGTH_LONG).show();
				// Request code 101, though onActivityResult does not check it and restores the
				// collect control for any result.
				startActivityForResult(intent, 101);
			}
		} else if (id == R.id.layout_conpon_more_tuijian) {
			Intent intent = new Intent();
			// Hands the store id to the store-recommendation list.
			intent.putExtra("storeId", couponDetail.store_id);
			intent.setClass(this, StoresTuiJianListActivity.class);
			startActivity(intent);
		} else
		
		if (id == R.id.sdil_goods_merchant) {
			Intent intent = new Intent();
			// The store page receives the address, the store id and an empty category id.
			intent.putExtra("storesAddress", couponDetail.address);
			intent.putExtra("storeId", couponDetail.store_id);
			intent.putExtra("cateId", "");
			intent.setClass(this, food_main_business_activity.class);
			startActivity(intent);
		} else if (id == R.id.layout_voucher_comment) {
			Intent intent = new Intent();
			intent.putExtra("goodsId", goodsId);
			intent.setClass(this, CommentActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every request code and result, so the collect control reappears whether or not
		// the login succeeded.
		super.onActivityResult(requestCode, resultCode, data);
		progressBar.setVisibility(View.GONE);
		collectLayout.setVisibility(View.VISIBLE);
	}

	private ImageView collectImage;

	/**
	 * Only a 200 result flips collectState, so after a failed add or cancel the next click tries
	 * the same action again.
	 */
	@Override
	public void onCollectResult(int value) {
		super.onCollectResult(value);
		// 200 时切换收藏状态
		if(value==200){
			if(collectState==0){
				collectState=1;
			}else{
				collectState=0;
			}
		}
	}
	
	/**
	 * Receives fixes from the location client; a null fix is ignored and scanning continues.
	 */
	class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				// Stopping after the first usable fix ends the one-second rescans, so the nearby
				// request follows that fix.
				locationClient.stop();
				loadNearby();
			}
		}
	}
}
