/*
 * Shows one product, identified by the goodsId extra, with a photo pager, prices, sales, rating,
 * buy notice, comments and recommendations. onCreate binds the views and sizes the pager, then
 * starts every data load only when a network is available. Loaded data comes back through
 * showGoodsDetail and the fields that it reads. Buying and collecting both require a stored
 * userId, and collecting flips collectStatus only when onCollectResult reports 200. The Baidu
 * location client is held in static fields shared by all instances, and each fix starts the
 * recommendation load again.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.HomePageAdapter;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.entity.GoodsDetail;
import com.beltalin.jibaobao.entity.GoodsPhoto;
import com.beltalin.jibaobao.entity.HomePageFJYH;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.NetWorkUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.view.MyScrollView;
import com.beltalin.jibaobao.view.PullToRefreshView2;
import com.beltalin.jibaobao.view.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity implements OnClickListener {
	/**
	 * Read in two places: its first entry supplies the share logo, and a non-empty list makes the
	 * recommendation layout visible.
	 */
	List<HomePageFJYH> storeList;
	String goodsId;
	/**
	 * 0 sends a collect tap to addCollect and any other value sends it to cancelCollect;
	 * onCollectResult flips it between 0 and 1.
	 */
	int collectStatus;
	HomePageAdapter pagerAdapter;
	List<GoodsPhoto> photos;
	ViewPager photoPager;
	ListView commentList;
	ListView voucherList;
	private ImageView collectIcon;
	private TextView  salesView;
	private TextView commentCountView;
	private Button buyButtonAlt;
	private Button buyButton;
	private ImageView shareButton;
	private MyScrollView scrollView;
	private RatingBar ratingBar;
	private TextView noticeView;
	private RelativeLayout detailImageLayout;
	private TextView lotteryPercentView;
	private RelativeLayout allCommentLayout;
	private TextView oldPriceView;
	private TextView newPriceView;
	private TextView newPriceAltView;
	private TextView oldPriceAltView;
	private TextView goodsNameView;
	private TextView goodsExtraView;
	private RelativeLayout flowLayout;
	private LinearLayout collectLayout;
	private ImageView backButton;
	private LinearLayout salesLayout;
	TextView noCommentView;
	private LinearLayout noRecommendLayout;
	/**
	 * Stays null until the detail load has filled it, so every click path checks it before use.
	 */
	GoodsDetail goodsDetail;
	String detailContent;
	private ProgressBar progressBar;
	private LinearLayout emptyLayout;
	LinearLayout commentLayout;
	
	//地图相关
	public static LocationClient locationClient;
	public static double latitude;
	public static double longitude;
	public LocationReceiver locationListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_goods_detail);
		goodsId = getIntent().getStringExtra("goodsId");
		initViews();
		// The pager height is half the screen width with integer division, so a width of 1080
		// gives 540 and a width of 1081 also gives 540.
		photoPager.setLayoutParams(new FrameLayout.LayoutParams(AppConfig.screenWidth,
				AppConfig.screenWidth / 2));
		scrollView.bindViews(photoPager, flowLayout);
		scrollView.scrollTo(0, 0);
		
		// Without a network only a toast appears; none of the four loads starts, and the views
		// keep their layout defaults.
		if(NetWorkUtil.checkNet(this))
		{
			loadGoodsDetail();
			loadComments();
			loadRecommendList();
			loadStoreInfo();
		} else {
			CustomToast.showToast(this, "请检查您的网络", 2000);
		}
	}
	
	private void initViews() {
		collectIcon = (ImageView) findViewById(AppResources.IdRes.iv_goods_collect);
		shareButton = (ImageView) findViewById(AppResources.IdRes.layout_share);
		collectLayout = (LinearLayout) findViewById(AppResources.IdRes.layout_goodsdetail_collect);
		backButton = (ImageView) findViewById(AppResources.IdRes.nl_near_back);
		detailImageLayout = (RelativeLayout) findViewById(AppResources.IdRes.layout_visit_image_detail);
		buyButton = (Button) findViewById(AppResources.IdRes.btn_goods_detail_buy);
		buyButtonAlt = (Button) findViewById(AppResources.IdRes.btn_goods_detail_buy1);
		allCommentLayout = (RelativeLayout) findViewById(AppResources.IdRes.layout_all_comment);
		commentLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_goods_detail_comment);
		flowLayout = (RelativeLayout) findViewById(AppResources.IdRes.layout_flow);
		scrollView = (MyScrollView) findViewById(AppResources.IdRes.voucher_scrollview);
		oldPriceView = (TextView)findViewById(AppResources.IdRes.nl_tv_old);
		newPriceView = (TextView)findViewById(AppResources.IdRes.nl_tv_new);
		oldPriceAltView = (TextView)findViewById(AppResources.IdRes.nl_tv_old1);
		newPriceAltView = (TextView)findViewById(AppResources.IdRes.nl_tv_new1);
		goodsNameView = (TextView)findViewById(AppResources.IdRes.nl_tv_goodsname);
		goodsExtraView = (TextView)findViewById(AppResources.IdRes.nl_tv_goodsextra);
		salesLayout = (LinearLayout)findViewById(AppResources.IdRes.ll_goods_sales);
		lotteryPercentView = (TextView)findViewById(AppResources.IdRes.tv_leijichou);
		salesView = (TextView)findViewById(AppResources.IdRes.tv_goods_sales);
		noCommentView = (TextView)findViewById(AppResources.IdRes.tv_goods_detail_noncomment);
		noRecommendLayout = (LinearLayout) findViewById(AppResources.IdRes.layout_goods_detail_non_tuijian);
		progressBar = (ProgressBar) findViewById(AppResources.IdRes.pb_goods);
		commentCountView = (TextView)findViewById(AppResources.IdRes.tv_goods_commitcount);
		noticeView = (TextView)findViewById(AppResources.IdRes.tv_goods_notice);
		ratingBar = (RatingBar)findViewById(AppResources.IdRes.rb_goods_comment);
		emptyLayout = (LinearLayout) findViewById(AppResources.IdRes.layout_goods_none_res);
		
		shareButton.setOnClickListener(this);
		detailImageLayout.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		buyButtonAlt.setOnClickListener(this);
		allCommentLayout.setOnClickListener(this);
		flowLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		photoPager = (ViewPager) findViewById(AppResources.IdRes.vp);
		commentList = (ListView)findViewById(AppResources.IdRes.lv_detail_comment);
		voucherList = (ListView) findViewById(AppResources.IdRes.lv_voucher_detail_other);
	}

	/**
	 * 默认空实现
	 */
	public void onDataChanged(String lat, String lon, String address,
			String province, String city) {
	}
	
	final void loadGoodsDetail() {
		// The progress dialog is shown before the task is started so that it covers the whole
		// load.
		PromptManager.showProgressDialog(this);
		new LoadGoodsDetailTask(this, getApplicationContext()).execute(goodsId);
	}
	
	final void loadComments() {
		new LoadCommentsTask2(this, getApplicationContext()).execute(new Void[0]);
	}
	
	public void loadStoreInfo() {
		// Runs the same LoadCommentsTask2 as loadComments, but passes the activity as its context
		// instead of the application context.
		new LoadCommentsTask2(this, this).execute(new Void[0]);
	}
	
	/**
	 * The order matters: configureLocation reads the static locationClient, so the client has to
	 * be assigned before it is called, and start comes last.
	 */
	public void startLocation() {
		locationClient = new LocationClient(GoodsDetailActivity.this);
		locationListener = new LocationReceiver();
		locationClient.registerLocationListener(locationListener);
		configureLocation();
		locationClient.start();
	}
	
	/**
	 * Requests high-accuracy fixes with bd09ll coordinates, address, GPS and device direction, and
	 * a scan span of 1000 that repeats requests until the client is stopped.
	 */
	public static void configureLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setScanSpan(1000);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
	}
	
	private void loadRecommendList() {
		new LoadNearbyHomePageTask(this, getApplicationContext()).execute(new Void[0]);
	}
	
	class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes are ignored; the first real fix stores both coordinates, stops the
			// repeating client and loads the recommendations again.
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				locationClient.stop();
				loadRecommendList();
			}
		}
	}
	
	/**
	 * 展示商品详情信息
	 */
	protected void showGoodsDetail(GoodsDetail detail) {
		if (detail != null) {
			//如果data取回的商品为空时
			if (detail.result_code == 0 && 
					detail.msg.equals("该商品不存在,或待审核,或已下架！")) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				// Prices are used only when both are present. The old price is hidden when the
				// market price is not higher, so market 99 against price 99 hides it, while 120
				// against 99 keeps it.
				if(StringUtils.isNotEmpty(detail.price)&&StringUtils.isNotEmpty(detail.market_price)){
					if(Double.parseDouble(detail.market_price)<=Double.parseDouble(detail.price)){
						oldPriceView.setVisibility(View.INVISIBLE);
						oldPriceAltView.setVisibility(View.INVISIBLE);
					}
					// subZeroAndDot shapes the price before it goes into the price_text format,
					// and the same text is placed in both price views.
					String newPrice=String.format(getResources().getString(AppResources.StringRes.price_text),StringUtils.subZeroAndDot(detail.price));

					newPriceAltView.setText(newPrice);
					newPriceView.setText(newPrice);
				}
				if(StringUtils.isNotEmpty(detail.choujiang_bili)){
					// The ratio goes through getPercentFormat and then into the
					// lottery_percent_text format.
					String percentValue = StringUtils.getPercentFormat(Double.valueOf(detail.choujiang_bili)); 
					String lotteryText = String.format(getResources().getString(AppResources.StringRes.lottery_percent_text), percentValue);
					lotteryPercentView.setText(lotteryText);
					
				}
				goodsNameView.setText(detail.goods_name);
				goodsExtraView.setText(detail.description);
				// Sales are shown only when the value is present and not zero; otherwise the
				// layout keeps its default visibility.
				if(StringUtils.isNotEmpty(detail.sales)&&Integer.parseInt(detail.sales)!=0){
					salesView.setText("已售"+detail.sales);
					salesLayout.setVisibility(View.VISIBLE);
				}
				commentCountView.setText("查看全部"+detail.comments+"人评价");
				if(StringUtils.isNotEmpty(detail.avgXingji)){
					ratingBar.setRating(Float.parseFloat(detail.avgXingji));
				}
				// This layout is only ever made visible here and never hidden, so it depends on
				// storeList having been filled before the detail arrives.
				if(storeList != null && storeList.size() != 0)
				{
					noRecommendLayout.setVisibility(View.VISIBLE);
				}
				
				//购买须知
				String buyNoticeFormat=String.format(getResources().getString(AppResources.StringRes.buynotice_goods_text),
						StringUtils.isNotEmpty(detail.tel)?detail.tel:"暂无",
								StringUtils.isNotEmpty(detail.yye_time)?detail.yye_time:"暂无",
										detail.peisong_json != null ?detail.peisong_json.fanwei:"暂无",
												detail.peisong_json != null ?detail.peisong_json.kuaidi:"暂无",
														detail.peisong_json != null ?detail.peisong_json.feiyong:"暂无",
																detail.peisong_json != null ?detail.peisong_json.shijian:"暂无");
				noticeView.setText(Html.fromHtml(buyNoticeFormat));
				
			}
		}
	}
	
	// 返回后恢复收藏按钮的显示
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every returning request: a collect tap hides the collect button and shows
		// progress before it checks the login, so coming back from the login screen has to restore
		// them.
		progressBar.setVisibility(View.GONE);
		collectLayout.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.nl_near_back) {
			finish();
		} else if (id == AppResources.IdRes.layout_visit_image_detail) {
			Intent intent = new Intent(this, ImageTextDetailActivity.class);
			intent.putExtra("type", "goods");
			intent.putExtra("detail", detailContent);
			// Stock is passed as null when the detail has not loaded yet.
			intent.putExtra("stock", goodsDetail != null ? goodsDetail.stock : null);
			startActivity(intent);
		} else if (id == AppResources.IdRes.btn_goods_detail_buy || id == AppResources.IdRes.btn_goods_detail_buy1) {
			// A non-empty stored userId is the only login test used here and in the collect path.
			if(StringUtils.isNotEmpty(SharedPreferencesHelper.getValueByKey(this, "userId")))
			{
				// The checks run left to right, so parseInt is reached only when stock is present,
				// non-empty and not the text "null"; a stock of 0 or below shows the no-stock
				// toast.
				if(goodsDetail == null || goodsDetail.stock == null || "".equals(goodsDetail.stock) || "null".equals(goodsDetail.stock) || Integer.parseInt(goodsDetail.stock) <= 0)
				{
					CustomToast.showToast(this, "暂无库存", 2000);
					
				} else {
					// When goodsId or the price is empty nothing happens. The unit price is passed
					// as a Double parsed from the price text.
					if(!StringUtils.isEmpty(goodsId) && goodsDetail != null && !StringUtils.isEmpty(goodsDetail.price))
					{
						Intent intent = new Intent();
						intent.setClass(GoodsDetailActivity.this, WriteGoodsOrderActivity.class);
						intent.putExtra("goodsName", goodsNameView.getText());
						intent.putExtra("goodsId", goodsId);
						intent.putExtra("danjia", Double.valueOf(goodsDetail.price));
						startActivity(intent);
					}
				}
			}else {
				Intent intent = new Intent(this, Login_activity.class);
				Toast.makeText(this, "亲，请您先登录哦！", Toast.LENGTH_LONG).show();
				// The request codes 1010 and 303 are not told apart; onActivityResult handles
				// every return the same way.
				startActivityForResult(intent, 1010);
			}
		}else if (id == AppResources.IdRes.layout_all_comment) {
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("goodsId", goodsId);
			startActivity(intent);
		} else if (id == AppResources.IdRes.layout_share) {
			// The logo of the first store is shared when there is one; otherwise the popup
			// receives null.
			String photoUrl = null;
			if(storeList != null && storeList.size() != 0)
			{
				photoUrl = storeList.get(0).getStore_logo();
			}
			SharePopupWindow shareWindow = new SharePopupWindow(GoodsDetailActivity.this,photoUrl);
			shareWindow.showAtLocation((View) findViewById(AppResources.IdRes.layout_good_detail), 
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (id == AppResources.IdRes.layout_goodsdetail_collect) {
			// Progress replaces the collect button before the login check, and either the
			// base-class call or the return from login restores it.
			progressBar.setVisibility(View.VISIBLE);
			collectLayout.setVisibility(View.GONE);
			if(StringUtils.isNotEmpty(SharedPreferencesHelper.getValueByKey(this, "userId")))
			{
				if (collectStatus == 0) {
					// Adding passes type "1", while cancelling passes type "goods", for the same
					// goodsId.
					addCollect(this, collectIcon, "1", goodsId, progressBar, collectLayout);
				} else {
					cancelCollect(this, collectIcon, "goods", goodsId, progressBar, collectLayout);
				}
			}else {
				Intent intent = new Intent(this, Login_activity.class);
				Toast.makeText(this, "亲，请您先登录哦！", Toast.LENGTH_LONG).show();
				startActivityForResult(intent, 303);
			}
		}
	}
	
	PullToRefreshView2.OnHeaderRefreshListener actionListener = new CollectActionListener(this);

	List<String> urlList = new ArrayList<String>();
	
	@Override
	public void onCollectResult(int result) {
		super.onCollectResult(result);
		// Only result 200 flips the status; any other result leaves it as it was, after the base
		// class has handled the result.
		if (result == 200) {
			if(collectStatus == 0){
				collectStatus = 1;
			}else{
				collectStatus = 0;
			}
		} 
	}
}
