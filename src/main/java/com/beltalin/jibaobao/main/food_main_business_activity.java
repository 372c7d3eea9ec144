/*
 * Shows a store's detail page. onCreate binds the views, sizes the logo and starts three
 * background tasks: store detail, store comments and nearby coupons. bindStoreDetail fills the
 * views from storeDetail and closes the progress dialog that loadStoreDetail opened. onClick
 * dispatches on view id to the map, photos, comments, dialer, share popup, more-recommendations
 * list, collect toggle and comment writing. Actions that need an account first check for a stored
 * userId. collectType tracks the collect toggle and flips only when onCollectResult reports code
 * 200.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.CouponAdapter2;
import com.beltalin.jibaobao.adapter.HomePageAdapter;
import com.beltalin.jibaobao.adapter.RecommendAdapter;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.StoresDetail;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.view.SharePopupWindow;

public class food_main_business_activity extends BaseActivity implements
		View.OnClickListener {

    TextView commentCountText;
	RelativeLayout spareLayout;
	ImageLoader imageLoader;

    private ImageView backButton;

	private RelativeLayout mapEntry;

	private ImageView photoImage,logoImage;

	private TextView storeCommentButton;

	private ImageView shareButton;

	private RatingBar detailRatingBar;

	private RelativeLayout collectLayout;
	private ImageView collectIcon;
	/**
	 * 0 makes the collect button add; any other value makes it cancel. bindStoreDetail changes
	 * only the icon from getCollect, never this field.
	 */
	int collectType;
	RelativeLayout callPhoneLayout;
	private RelativeLayout couponLayout;
	private LinearLayout collectContainer;
	private ProgressBar progressBar;

	LinearLayout commentLayout;
	ListView commentList;
	private LinearLayout recommendLayout;
	private LinearLayout moreRecommendLayout;
	HomePageAdapter listAdapter;
	RelativeLayout visitCommentLayout;
	RelativeLayout mapLayout;
	ListView moreList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(AppResources.LayoutRes.food_main_business);
		bindViews();
		// Alpha ranges 0 to 255, so 110 leaves the badge background about 43% opaque.
		photoCountText.getBackground().setAlpha(110);
		// The logo spans the full width at half that height, e.g. 1080 gives 1080x540; integer
		// division drops the half pixel on odd widths (1081/2 = 540).
		logoImage.setLayoutParams(new RelativeLayout.LayoutParams(
				AppConfig.screenWidth, AppConfig.screenWidth/2));
		detailScroll.scrollTo(0, 0);
		initImageLoader();

		// loadStoreDetail opens the progress dialog that bindStoreDetail later closes; the other
		// two loads run without one.
		loadStoreDetail();
        loadStoreComments();
		loadNearbyCoupons();


		couponList.setOnItemClickListener(new CouponItemClickListener2(this));

		// Giving focus to the logo at the top keeps focus from landing on a list lower in the
		// scroll view.
		logoImage.setFocusable(true);   
		logoImage.setFocusableInTouchMode(true);   
		logoImage.requestFocus();   
	}


	private void initImageLoader() {
		// Must run before bindStoreDetail, which calls displayImage on this field.
		imageLoader = AppGlobals.imageLoader;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void loadStoreDetail() {
		// Closed at the end of bindStoreDetail on both its branches.
		PromptManager.showProgressDialog(this);
		StoreDetailTask task = new StoreDetailTask(this, this);
		task.execute(new Void[0]);
	}

	public void loadNearbyCoupons() {
		NearbyCouponsTask task = new NearbyCouponsTask(this, this);
		task.execute(new Void[0]);
	}

    public void loadStoreComments() {
        StoreCommentsTask task = new StoreCommentsTask(this, this);
        task.execute(new Void[0]);
    }



	/**
	 * Taken from the "storeId" extra in bindViews and forwarded to the photo, comment,
	 * recommendation and rating screens; null if the extra is absent.
	 */
	String storeId = null;
	TextView otherVisitText;
	private ScrollView detailScroll;
	private ListView couponList;
	private GridView recommendGrid;
	/**
	 * Stays null until loaded; the map, dial and share handlers check it so taps before loading do
	 * nothing.
	 */
	StoresDetail storeDetail = null;

    TextView storeNameText;
	TextView gradeText;
	TextView multiCommentText;
	TextView addressText;
	TextView couponCountText;
	TextView couponNameText;
	TextView couponDescriptText;
	TextView couponPriceText;
	TextView couponMarketPriceText;
	TextView photoCountText;
	TextView salesText;
	TextView businessHoursText;
	TextView storeDescriptionText;
	RatingBar ratingBar;
	Intent intent = null;

	/**
	 * A non-null storeDetail fills the page. A null one shows a network toast instead. The dialog
	 * is closed either way.
	 */
	final void bindStoreDetail() {
		if (storeDetail != null) {
            imageLoader.displayImage(storeDetail.getStore_logo(), logoImage,
                    AppGlobals.getDisplayOptions());
            imageLoader.displayImage(storeDetail.getFile_path(), photoImage,
                    AppGlobals.getDisplayOptions());
            storeNameText.setText(storeDetail.getStore_name());
            // The photo count label keeps its layout text when the count is empty.
            if (StringUtils.isNotEmpty(storeDetail.getImageCount()))
                photoCountText.setText(storeDetail.getImageCount() + "张");

            storeDescriptionText.setText(storeDetail.getDescription2());
			if (StringUtils.isNotEmpty(storeDetail.getYye_time()))
				businessHoursText.setText("营业时间:" + storeDetail.getYye_time());
			else
				businessHoursText.setVisibility(View.GONE);
			// Integer.parseInt throws on a null or non-numeric collect value; a non-zero value
			// switches to the collected icon, and zero leaves the icon as it was.
			if (Integer.parseInt(storeDetail.getCollect()) != 0) {
				collectIcon.setImageResource(AppResources.DrawableRes.img_shixing_03);
			}


            couponCountText.setText(
                    "代金券(" + storeDetail.getCouponCount() + ")");
			addressText.setText(storeDetail.getAddress());
			if (StringUtils.isNotEmpty(storeDetail.getCommentcount()))
				multiCommentText.setText(storeDetail.getCommentcount() + "人评论");
			if (StringUtils.isNotEmpty(storeDetail.getAvgxingji()))
				gradeText.setText(storeDetail.getAvgxingji() + "分");

            // An empty or zero comment count shows the no-comments text; a count of "12" shows the
            // view-all-12-comments text.
            if (!TextUtils.isEmpty(storeDetail.getCommentcount())) {
                if (Integer.parseInt(storeDetail.getCommentcount()) == 0)
                    commentCountText.setText("暂无评论");
                else
                    commentCountText
                            .setText("查看所有" + storeDetail.getCommentcount() + "条评论");
            } else
                commentCountText.setText("暂无评论");

			if (StringUtils.isNotEmpty(storeDetail.getAvgxingji())) {
				// The average grade such as "4.5" becomes 4.5f on both rating bars; an empty value
				// leaves both untouched.
				ratingBar.setRating(Float.parseFloat(""
						+ storeDetail.getAvgxingji()));
				detailRatingBar.setRating(Float.parseFloat(""
						+ storeDetail.getAvgxingji()));
			}

            // A coupon count of zero, or an empty one, leaves couponLayout with its layout
            // visibility; any other number shows it and binds getConpons.
            if (!TextUtils.isEmpty(storeDetail.getCouponCount())) {
                if (Integer.parseInt(storeDetail.getCouponCount()) == 0) {
                } else {
                    couponLayout.setVisibility(View.VISIBLE);
                    couponList.setAdapter(new CouponAdapter2(this, storeDetail.getConpons()));
                }
            }

			// Null or empty goods leave recommendLayout as the layout set it; otherwise it is
			// shown with a grid adapter.
			if (storeDetail.getGoods() == null
					|| storeDetail.getGoods().size() == 0) {
			} else {
				recommendLayout.setVisibility(View.VISIBLE);
				recommendGrid.setAdapter(new RecommendAdapter(this, storeDetail
						.getGoods()));
			}
		} else {
			// A null detail is reported as a network problem for 2000 ms.
			CustomToast.showToast(this, getResources().getString(
					AppResources.StringRes.please_check_you_net), 2000);

		}
		// Closes the dialog from loadStoreDetail whether or not data arrived.
		PromptManager.closeProgressDialog();
	}

	private void bindViews() {
		// Kept in a field; only storeId is read from it here.
		intent = getIntent();
		storeId = intent.getStringExtra("storeId");
		detailScroll = (ScrollView) findViewById(AppResources.IdRes.sl_food_main_detail);
		mapLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_to_map);
		collectIcon = (ImageView) findViewById(AppResources.IdRes.iv_store_cang);
		otherVisitText = (TextView) findViewById(AppResources.IdRes.tv_other_visit);
		commentLayout = (LinearLayout) findViewById(AppResources.IdRes.layout_fmb_comment);
		couponLayout = (RelativeLayout) findViewById(AppResources.IdRes.layout_conpon);
		logoImage = (ImageView) findViewById(AppResources.IdRes.iv_stores_detail_logo);
        collectLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_stores_detail_collect);
		commentList = (ListView) findViewById(AppResources.IdRes.lv_comment);
		moreRecommendLayout = (LinearLayout) findViewById(AppResources.IdRes.layout_more_tuijian);
		backButton = (ImageView) findViewById(AppResources.IdRes.food_back);
		recommendLayout = (LinearLayout) findViewById(AppResources.IdRes.layout_store_tuijian);
		photoImage = (ImageView) findViewById(AppResources.IdRes.iv_shop_photo);
		moreList = (ListView) findViewById(AppResources.IdRes.lv_more);
		mapEntry = (RelativeLayout) findViewById(AppResources.IdRes.layout_map);
		collectContainer = (LinearLayout) findViewById(AppResources.IdRes.layout_cang);
		collectContainer = (LinearLayout) findViewById(AppResources.IdRes.layout_cang);
		progressBar = (ProgressBar) findViewById(AppResources.IdRes.progressBar1);
		detailRatingBar = (RatingBar) findViewById(AppResources.IdRes.rating_bar_stores_detail);
		visitCommentLayout = (RelativeLayout) findViewById(AppResources.IdRes.layout_visit_comment);
		callPhoneLayout = (RelativeLayout) findViewById(AppResources.IdRes.call_phone);
        recommendGrid = (GridView) findViewById(AppResources.IdRes.gv_stores_detail_tuijian);
        salesText = (TextView) findViewById(AppResources.IdRes.tv_stores_detail_sales);
        storeDescriptionText = (TextView) findViewById(AppResources.IdRes.tv_stores_detail_stores_discript);
        photoCountText = (TextView) findViewById(AppResources.IdRes.tv_stores_detail_photo_counts);
        couponMarketPriceText = (TextView) findViewById(AppResources.IdRes.tv_stores_detail_conpon_market_price);
        couponPriceText = (TextView) findViewById(AppResources.IdRes.tv_stores_detail_conpon_price);
        couponDescriptText = (TextView) findViewById(AppResources.IdRes.tv_stores_detail_conpon_discript);
        couponNameText = (TextView) findViewById(AppResources.IdRes.tv_stores_detail_conpon_name);
        couponCountText = (TextView) findViewById(AppResources.IdRes.tv_stores_detail_conpon_count);
        addressText = (TextView) findViewById(AppResources.IdRes.tv_stores_detail_address);
        multiCommentText = (TextView) findViewById(AppResources.IdRes.tv_stores_detail_duorencomment);
        gradeText = (TextView) findViewById(AppResources.IdRes.tv_stores_detail_grade);
        commentCountText = (TextView) findViewById(AppResources.IdRes.tv_stores_detail_comment_counts);
        storeNameText = (TextView) findViewById(AppResources.IdRes.tv_stores_detail_name);
        ratingBar = (RatingBar) findViewById(AppResources.IdRes.rating_bars_stores_detail);
        businessHoursText = (TextView) findViewById(AppResources.IdRes.tv_stores_detail_yye_time);
        couponList = (ListView) findViewById(AppResources.IdRes.lv_stores_detail_conpons);
        shareButton = (ImageView) findViewById(AppResources.IdRes.layout_stores_detail_share);
        storeCommentButton = (TextView) findViewById(AppResources.IdRes.tv_store_comment);

		// All these views share this activity as listener and are told apart by id in onClick;
		// coupon list items use their own listener set in onCreate.
		mapLayout.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		visitCommentLayout.setOnClickListener(this);
		photoImage.setOnClickListener(this);
		backButton.setOnClickListener(this);
		moreRecommendLayout.setOnClickListener(this);
		callPhoneLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		storeCommentButton.setOnClickListener(this);
		mapEntry.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		// Each id is tested with a separate if, and a view has only one id, so exactly one branch
		// runs per tap.
		if (v.getId() == AppResources.IdRes.food_back) {
			finish();
		}
		// Requires a loaded storeDetail because the address comes from it.
		if (v.getId() == AppResources.IdRes.layout_map && storeDetail != null) {
			Intent intent = new Intent(this, Baidu_map_activity.class);
			intent.putExtra("address", storeDetail.getAddress());
			intent.putExtra("city", "");
			startActivity(intent);
		}

		if (v.getId() == AppResources.IdRes.iv_shop_photo) {
			Intent intent = new Intent();
			intent.putExtra("storeId", storeId);
			intent.setClass(this, StorageDetailActivity.class);
			startActivity(intent);
		}

		if (v.getId() == AppResources.IdRes.layout_visit_comment) {
			Intent intent = new Intent();
			intent.putExtra("storeId", storeId);
			intent.setClass(this, CommentActivity.class);
			startActivity(intent);
		}
		if (v.getId() == AppResources.IdRes.call_phone && storeDetail != null) {
			// ACTION_DIAL only opens the dialer with the number filled in; it never places the
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL); 
			intent.setData(Uri.parse("tel:" + storeDetail.getTel())); 
			// Skips the start when no installed app handles the dial intent, so startActivity
			// cannot fail for lack of a handler.
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivity(intent);
			} 
		}


		// The popup gets the store logo and is anchored at the bottom centre of the page's root
		// layout.
		if(v.getId() == AppResources.IdRes.layout_stores_detail_share && storeDetail != null){
			SharePopupWindow menu = new SharePopupWindow(this, storeDetail.getStore_logo());
			//显示窗口
			menu.showAtLocation((View) this.findViewById(AppResources.IdRes.layout_food_main_business),
					Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
		}

		if (v.getId() == AppResources.IdRes.layout_more_tuijian) {
			Intent intent = new Intent();
			intent.putExtra("storeId", storeId);
			intent.setClass(this, StoresTuiJianListActivity.class);
			startActivity(intent);
		}
		if (v.getId() == AppResources.IdRes.rl_stores_detail_collect) {
			// The spinner replaces the collect button at once. When the user is not logged in, the
			// spinner stays until onActivityResult restores the views after the login screen
			// returns.
			progressBar.setVisibility(View.VISIBLE);
			collectContainer.setVisibility(View.GONE);
			// A non-empty stored "userId" is treated as logged in.
			if (StringUtils.isNotEmpty(SharedPreferencesHelper.getValueByKey(
					this, "userId"))) {
				if (collectType == 0) {
					// addCollect and cancelCollect come from BaseActivity; the result arrives
					// through onCollectResult, which flips collectType.
					addCollect(
							this, collectIcon, "2", storeId, progressBar,
							collectContainer);
				} else {
					cancelCollect(
							this, collectIcon, "store", storeId, progressBar, collectContainer);
				}
			} else {
				Intent intent = new Intent(this, Login_activity.class);
				Toast.makeText(this, "亲，请您先登录哦！", Toast.LENGTH_LONG)
				.show();
				// Request code 33 is not handled in the switch below, but the common lines at the
				// top of onActivityResult still restore the collect button.
				startActivityForResult(intent, 33);
			}

		}
		if (v.getId() == AppResources.IdRes.tv_store_comment) {
			if (StringUtils.isNotEmpty(SharedPreferencesHelper.getValueByKey(
					this, "userId"))) {
				Intent intent = new Intent(this, StoreAppraiseActivity.class);
				intent.putExtra("storeId", storeId);
				// Request code 3432 makes onActivityResult reload the detail and comments once the
				// rating screen returns.
				startActivityForResult(intent, 3432);
			} else {
				Intent intent = new Intent(this, Login_activity.class);
				Toast.makeText(this, "亲，请您先登录哦！", Toast.LENGTH_LONG).show();
				// Request 118 is another login path that gets no reload.
				startActivityForResult(intent, 118);
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every request and result code, including cancelled ones, so the collect spinner
		// never stays up after any returning screen.
		progressBar.setVisibility(View.GONE);
		collectContainer.setVisibility(View.VISIBLE);
		switch (requestCode) {
		case 3432:
			// Reopens the progress dialog, which bindStoreDetail closes again when the new detail
			// is bound.
			loadStoreDetail();
            loadStoreComments();
			break;
		}
	}

	@Override
	public  void onCollectResult(int code){
		// The base handler runs first; only code 200 flips collectType between 0 and 1. For
		// example, 0 plus a successful add gives 1, so the next tap cancels. Any other code leaves
		// the toggle unchanged.
		super.onCollectResult(code);
		if (code == 200) {
			if (collectType == 0) {
				collectType = 1;
			} else
				collectType = 0;	
		}

	}

}
