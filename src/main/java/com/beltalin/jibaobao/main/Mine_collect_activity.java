/*
 * Shows two swipeable pages, collected coupons and collected stores. Each page has its own list,
 * adapter, loading image and delete button, and the user switches between them with a ViewPager or
 * a radio group. onCreate builds the pages, reads the user id and stored collect count, wires the
 * page and tab listeners, then starts location. Starting location loads both lists at once. The
 * first non-null fix stores coordinates in static fields, stops the client and loads both lists
 * again. An edit toggle puts the current tab's adapter into edit mode and shows its delete button.
 * Deleting sends the selected ids tagged "goods" or "store".
 */
package com.beltalin.jibaobao.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.adapter.CouponAdapter;
import com.beltalin.jibaobao.adapter.StoreAdapter;
import com.beltalin.jibaobao.custom.LoadingImage;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.MyCollectStorageEntity;
import com.beltalin.jibaobao.entity.MyCollectionConponEntity;

import java.util.ArrayList;
import java.util.List;

public class Mine_collect_activity extends FragmentActivity implements View.OnClickListener {

	/**
	 * The client is static so the static configureLocationOption can reach it. It must be assigned
	 * before that method runs, which initLocation ensures.
	 */
	public static LocationClient locationClient = null;
	public LocationListener locationListener;
	private static final String GOODS_TYPE = "goods";
	private static final String STORE_TYPE = "store";

	private ImageView backView;
	private Button couponDeleteButton;
	private Button shopDeleteButton;
	private ListView couponList;
	private ListView storeList;

	private List<LinearLayout> pageViews;

	ViewPager viewPager;
	RadioGroup tabGroup;
	View pageView;
	CheckBox checkBox;

	ImageView editView;
	TextView cancelView;
	RadioButton shopRadio;
	RadioButton couponRadio;

	LoadingImage couponLoading;
	LoadingImage storeLoading;

	CouponAdapter couponAdapter;
	List<MyCollectionConponEntity> coupons;
	StoreAdapter storeAdapter;
	List<MyCollectStorageEntity> storages;

	String userId;
	int couponCount;
	int deleteCount;
	/**
	 * 0 means the coupon page and 1 the store page. onClick uses it to pick which adapter and
	 * delete button to act on.
	 */
	int currentTab = 0;

	/**
	 * These stay 0.0 until the first fix. Being static, they keep the last fix across instances.
	 */
	public static double latitude, longitude;
	protected static final String TAG = "Mine_collect_activity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_collect_layout);
		initViews();
		userId =AppConfig.userId;
		// Integer.parseInt throws if the stored collect count is null or not numeric.
		couponCount = Integer.parseInt(AppGlobals.getUserDao().queryOne(userId).getCollectCount());
		setListeners();
		initLocation();
	}

	public void refreshCollects() {
		new LoadCouponsTask(this, this).execute(new Void[0]);
		loadStorageCollects();
	}

	public void initLocation() {
		locationClient = new LocationClient(Mine_collect_activity.this);
		locationListener = new LocationListener();
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		configureLocationOption(); // 设置定位参数
		locationClient.start();
		// This load runs before any fix arrives, so it uses whatever coordinates the static fields
		// already hold. The listener triggers a second load once a fix comes in.
		refreshCollects();
	}

	/**
	 * 设置定位参数
	 */
	public static void configureLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		// Requests repeat every 1000 ms until the listener stops the client after a non-null fix.
		option.setScanSpan(1000);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
	}
	
	private void loadStorageCollects(){
		new LoadStoresTask(this, this).execute(new Void[0]);
	}
	
	private void deleteCollects(String userId,String ids,String type) {
		// The task receives its arguments in a fixed order: userId, the comma-joined ids, then the
		// type.
		new DeleteCollectTask(this, this).execute(new String[]{userId, ids, type});
	}

	private void initViews() {
		pageView = LayoutInflater.from(this).inflate(R.layout.conpon_listview_layout, null);

		backView = (ImageView) findViewById(R.id.mine_set_back);
		couponRadio = (RadioButton) findViewById(R.id.rb_collect_quan);
		shopRadio = (RadioButton) findViewById(R.id.rb_collect_shop);
		editView = (ImageView) findViewById(R.id.iv_mcl_editor);
		tabGroup = (RadioGroup) findViewById(R.id.rg_mcl);
		cancelView = (TextView) findViewById(R.id.tv_mcl_cancel);
		viewPager = (ViewPager) findViewById(R.id.vp_collect);

		pageViews = new ArrayList<LinearLayout>();
		LinearLayout page0 = (LinearLayout) View.inflate(this,R.layout.conpon_listview_layout, null);
		couponList = (ListView) page0.findViewById(R.id.lv_conpon);
		coupons = new ArrayList<MyCollectionConponEntity>();
		couponAdapter = new CouponAdapter(this, coupons);
		couponList.setAdapter(couponAdapter);
		// Both pages inflate the same layout and so share view ids. Each lookup is scoped to its
		// own page so the two pages' widgets stay distinct.
		couponDeleteButton = (Button) page0.findViewById(R.id.btn_mycollect_copon_delete);

		LinearLayout page1 = (LinearLayout) View.inflate(this,R.layout.conpon_listview_layout, null);
		storeList = (ListView) page1.findViewById(R.id.lv_conpon);
		storages = new ArrayList<MyCollectStorageEntity>();
		storeAdapter = new StoreAdapter(this, storages);
		storeList.setAdapter(storeAdapter);
		shopDeleteButton = (Button) page1.findViewById(R.id.btn_mycollect_copon_delete);
		storeLoading = (LoadingImage) page1.findViewById(R.id.loading_collect);
		couponLoading = (LoadingImage) page0.findViewById(R.id.loading_collect);

		pageViews.add(page0);
		pageViews.add(page1);
		viewPager.setAdapter(new CollectPagerAdapter());
		backView.setOnClickListener(this);
		couponRadio.setOnClickListener(this);
		shopRadio.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		editView.setOnClickListener(this);
		couponDeleteButton.setOnClickListener(this);
		shopDeleteButton.setOnClickListener(this);
	}

	public void setListeners() {
		viewPager.setOnPageChangeListener(new CollectPageChangeListener(this));
		tabGroup.setOnCheckedChangeListener(new CollectTabCheckListener(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.mine_set_back) {
			finish();
		} else if (id == R.id.iv_mcl_editor) {
			editView.setVisibility(View.GONE);
			cancelView.setVisibility(View.VISIBLE);
			if (currentTab == 0) {
				couponDeleteButton.setVisibility(View.VISIBLE);
				couponAdapter.setEditMode(true);
				couponAdapter.notifyDataSetChanged();
			} else if (currentTab == 1) {
				shopDeleteButton.setVisibility(View.VISIBLE);
				storeAdapter.setEditMode(true);
				storeAdapter.notifyDataSetChanged();
			}
		} else if (id == R.id.tv_mcl_cancel) {
			cancelView.setVisibility(View.GONE);
			editView.setVisibility(View.VISIBLE);
			if (currentTab == 0) {
				couponDeleteButton.setVisibility(View.GONE);
				couponAdapter.setEditMode(false);
				couponAdapter.notifyDataSetChanged();
			} else if (currentTab == 1) {
				shopDeleteButton.setVisibility(View.GONE);
				storeAdapter.setEditMode(false);
				storeAdapter.notifyDataSetChanged();
			}
		} else if (id == R.id.btn_mycollect_copon_delete) {
			if (currentTab == 0) { // 请求接口删除优惠券收藏
				deleteCollects(AppConfig.userId,couponAdapter.getSelectedIds(), GOODS_TYPE);
			} else if (currentTab == 1) { // 请求接口删除商家收藏
				deleteCollects(AppConfig.userId,storeAdapter.getSelectedIds(), STORE_TYPE);
			}
			// Counts ids across both adapters, whichever tab is current. For example, "3,7" and ""
			// give 2 + 0 = 2. The isEmpty check matters because "".split(",") has length 1.
			deleteCount = (couponAdapter.getSelectedIds().isEmpty() ? 0 : couponAdapter.getSelectedIds().split(",").length)
					+ (storeAdapter.getSelectedIds().isEmpty() ? 0 : storeAdapter.getSelectedIds().split(",").length);
		}
	}

	/**
	 * Serves the two prebuilt pages. Each page view is its own key, so isViewFromObject is an
	 * identity check.
	 */
	class CollectPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LinearLayout page = pageViews.get(position);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page is only detached; it stays in pageViews and is added back by
			// instantiateItem.
			container.removeView(pageViews.get(position));
		}
	}

	class LocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) { // 获取定位位置信息
			// Null results are ignored, so the client keeps scanning until a real fix arrives.
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				locationClient.stop();
				refreshCollects();
			}
		}
	}
}
