/*
 * Builds the home page: a banner pager half the screen width high, category tiles, an advert grid,
 * a search field, a message icon and a city tab above a pull-to-refresh list. onCreateView
 * inflates and wires the views, starts a Baidu location request and starts one HomeAdLoadTask per
 * banner code. The first non-null location fix stores the coordinates in static fields, stops the
 * client and starts a NearbyCouponLoadTask. onActivityCreated shows the stored city on the tab and
 * opens the city picker when no city is set; returning from the picker resets page, refreshes the
 * tab text and starts the coupon task again. The active flag, cleared in onDestroy, keeps advert
 * loads and the location-triggered coupon load from starting afterwards.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.AdvertGridAdapter;
import com.beltalin.jibaobao.adapter.HomePageAdapter;
import com.beltalin.jibaobao.custom.RegionPickerView;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.GuangGaoEntity;
import com.beltalin.jibaobao.entity.ImagePlayEntity;
import com.beltalin.jibaobao.main.Activity_Main;
import com.beltalin.jibaobao.main.SearchActivity;
import com.beltalin.jibaobao.main.SelectCityActivity;
import com.beltalin.jibaobao.main.SendRedPacketActivity;
import com.beltalin.jibaobao.main.ShoppingActivity;
import com.beltalin.jibaobao.main.UserMessageActivity;
import com.beltalin.jibaobao.main.food_main;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.NetWorkUtil;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.view.ExpandTabView;
import com.beltalin.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_head extends Fragment implements View.OnClickListener {

	View rootView;
	PullToRefreshView refreshView;
	ListView listView;
	ViewPager pager;
	/**
	 * Handed to a new AdvertGridAdapter each time bindGrid runs.
	 */
	List<GuangGaoEntity> adverts;
	private ViewPager bannerPager;
	List<ImagePlayEntity> bannerItems;
	private RelativeLayout foodLayout, redMoneyLayout, playLayout, girlLayout,
			blueLayout, homeLayout, shoppingLayout, lifeLayout;
	private GridView gridView;
	/**
	 * Reset to 1 whenever a city is picked, before the coupon task is started again.
	 */
	int page = 1;
	HomePageAdapter adapter;
	private Activity_Main mainActivity;
	private EditText searchInput;
	/**
	 * Cleared in onDestroy; loadBanners, loadAdvert and LocationReceiver all check it before
	 * starting work.
	 */
	boolean active = true;

	/**
	 * Static, so the static setLocationOption can configure it; startLocation must assign it
	 * before calling that method, and onDestroy stops it.
	 */
	public static LocationClient locationClient;
	public LocationReceiver locationListener;
	/**
	 * Written by LocationReceiver on a non-null fix; both stay 0.0 until the first fix arrives.
	 */
	public static double longitude;
	public static double latitude;
	private ImageView messageIcon;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(AppResources.LayoutRes.fragment_one, container, false);
		initViews();
		// Banner height is half the screen width, e.g. a 1080 px wide screen gives a 1080 x 540
		// banner.
		bannerPager.setLayoutParams(new FrameLayout.LayoutParams(
				AppConfig.screenWidth, AppConfig.screenWidth / 2));
		initImageLoader();
		startLocation();
		scrollView.scrollTo(0, 0);
		loadBanners();
		return rootView;
	}

	public void startLocation() {
		// Without a network only a toast is shown, and the static locationClient is left
		// unchanged, so onDestroy may find it null.
		if (NetWorkUtil.checkNet(getActivity())) {
			// Assigns the static field that setLocationOption reads below, so this assignment has
			// to come first.
			this.locationClient = new LocationClient(getActivity());
			locationListener = new LocationReceiver();
			locationClient.registerLocationListener(locationListener);
			setLocationOption();
			locationClient.start();
		} else {
			CustomToast.showToast(getActivity(), "请检查您的网络", 2000);
		}
	}

	@Override
	public void onDestroy() {
		// Cleared before stopping the client so a location or advert callback arriving later does
		// not start new loads.
		active = false;
		if (locationClient != null)
			locationClient.stop();
		super.onDestroy();
	}

	/**
	 * Requests high-accuracy mode with GPS, bd09ll coordinates, the address and the device
	 * direction, with a 1000 ms scan span. LocationReceiver stops the client after the first
	 * non-null fix, so repeated scans go on only while fixes come back null.
	 */
	public static void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setScanSpan(1000);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);

	}

	/**
	 * Starts one HomeAdLoadTask for each of the three codes and stops early if the fragment has
	 * been destroyed.
	 */
	public void loadBanners() {
		String[] advertCodes = { "jbb_index_banner", "jbb_index_choujiang",
				"jbb_index_xianshi" };
		for (int i = 0; i < advertCodes.length && active; i++) {
			loadAdvert(advertCodes[i]);
		}
	}

	ImageLoader imageLoader;

	public void initImageLoader() {
		// Reuses the shared loader from AppGlobals instead of creating a new one.
		imageLoader = AppGlobals.imageLoader;
	}

	public void bindGrid() {
		gridView.setAdapter(new AdvertGridAdapter(adverts, getActivity()));
	}

	public void loadAdvert(String advertCode) {
		if (active)
			new HomeAdLoadTask(this, getActivity(), advertCode).execute(new Void[0]);
	}

	/**
	 * Called from LocationReceiver, which checks active first, and from onCitySelected, which does
	 * not.
	 */
	public void loadHomeData() {
		new NearbyCouponLoadTask(this, getActivity()).execute(new Void[0]);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needs the city tab that initViews built during onCreateView; when either the city id or
		// the city name is empty, opens SelectCityActivity for a result.
		updateCityButton();
		if (StringUtils.isEmpty(AppConfig.cityId)
				|| StringUtils.isEmpty(AppConfig.cityName))
			selectCity();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each category tile opens food_main with its own key and title and diffrent set to "1".
		// The red packet tile, the shopping tile, the search field and the message icon each open
		// their own activity. The flash sale image checks the main activity's lottery radio
		// instead of starting a screen.
		if (id == AppResources.IdRes.food_relativelayout) {
			Intent intent = new Intent();
			intent.putExtra("key", "meishi");
			intent.putExtra("title", "美食");
			intent.putExtra("diffrent", "1");
			intent.setClass(getActivity(), food_main.class);
			startActivity(intent);
		} else if (id == AppResources.IdRes.redmoney_relativeLayout) {
			startActivity(new Intent(getActivity(), SendRedPacketActivity.class));
		} else if (id == AppResources.IdRes.play_relativelayout) {
			Intent intent2 = new Intent();
			intent2.putExtra("key", "xiuxian");
			intent2.putExtra("title", "休闲娱乐");
			intent2.putExtra("diffrent", "1");
			intent2.setClass(getActivity(), food_main.class);
			startActivity(intent2);
		} else if (id == AppResources.IdRes.girl_relativelayout) {
			Intent intent3 = new Intent();
			intent3.putExtra("key", "liren");
			intent3.putExtra("title", "丽人");
			intent3.putExtra("diffrent", "1");
			intent3.setClass(getActivity(), food_main.class);
			startActivity(intent3);
		} else if (id == AppResources.IdRes.blue_relativelayout) {
			Intent intent4 = new Intent();
			intent4.putExtra("key", "lvse");
			intent4.putExtra("title", "绿色特产");
			intent4.putExtra("diffrent", "1");
			intent4.setClass(getActivity(), food_main.class);
			startActivity(intent4);
		} else if (id == AppResources.IdRes.home_relativelayout) {
			Intent intent5 = new Intent();
			intent5.putExtra("key", "jiaju");
			intent5.putExtra("title", "家居家纺");
			intent5.putExtra("diffrent", "1");
			intent5.setClass(getActivity(), food_main.class);
			startActivity(intent5);
		} else if (id == AppResources.IdRes.shopping_relativelayout) {
			startActivity(new Intent(getActivity(), ShoppingActivity.class));
		} else if (id == AppResources.IdRes.life_relativelayout) {
			Intent intent6 = new Intent();
			intent6.putExtra("key", "shenghuo");
			intent6.putExtra("title", "生活服务");
			intent6.putExtra("diffrent", "1");
			intent6.setClass(getActivity(), food_main.class);
			startActivity(intent6);
		} else if (id == AppResources.IdRes.et_home_page_search_input) {
			Intent searchIntent = new Intent(getActivity(),
					SearchActivity.class);
			searchIntent.putExtra("type", "homepage");
			startActivity(searchIntent);
		} else if (id == AppResources.IdRes.iv_homepage_xsyouhui) {
			// Uses mainActivity, which initViews cast from the host activity.
			mainActivity.getLotteryRadio().setChecked(true);
		} else if (id == AppResources.IdRes.iv_homepage_msg) {
			startActivity(new Intent(getActivity(), UserMessageActivity.class));
		}
	}

	ImageView flashSaleIcon;
	private LinearLayout titleLayout;
	private ScrollView scrollView;
	ExpandTabView expandTabView;

	public void initViews() {
		// Throws ClassCastException if the host activity is not an Activity_Main.
		mainActivity = (Activity_Main) getActivity();
		listView = (ListView) rootView.findViewById(AppResources.IdRes.fone_lv);
		foodLayout = (RelativeLayout) rootView
				.findViewById(AppResources.IdRes.food_relativelayout);
		redMoneyLayout = (RelativeLayout) rootView
				.findViewById(AppResources.IdRes.redmoney_relativeLayout);
		playLayout = (RelativeLayout) rootView
				.findViewById(AppResources.IdRes.play_relativelayout);
		girlLayout = (RelativeLayout) rootView
				.findViewById(AppResources.IdRes.girl_relativelayout);
		blueLayout = (RelativeLayout) rootView
				.findViewById(AppResources.IdRes.blue_relativelayout);
		bannerPager = (ViewPager) rootView.findViewById(AppResources.IdRes.vp);
		homeLayout = (RelativeLayout) rootView
				.findViewById(AppResources.IdRes.home_relativelayout);
		shoppingLayout = (RelativeLayout) rootView
				.findViewById(AppResources.IdRes.shopping_relativelayout);
		lifeLayout = (RelativeLayout) rootView
				.findViewById(AppResources.IdRes.life_relativelayout);
		refreshView = (PullToRefreshView) rootView.findViewById(AppResources.IdRes.pull);
		searchInput = (EditText) rootView
				.findViewById(AppResources.IdRes.et_home_page_search_input);
		// Looks up the same view id as bannerPager, so both fields refer to one ViewPager.
		pager = (ViewPager) rootView.findViewById(AppResources.IdRes.vp);
		gridView = (GridView) rootView.findViewById(AppResources.IdRes.gv_fragment_head);
		scrollView=(ScrollView) rootView.findViewById(AppResources.IdRes.sc_food_main);
		flashSaleIcon = (ImageView) rootView
				.findViewById(AppResources.IdRes.iv_homepage_xsyouhui);
		// Gives the flash sale image the same width and half-width height as the banner.
		flashSaleIcon.setLayoutParams(new LinearLayout.LayoutParams(
				AppConfig.screenWidth,
				AppConfig.screenWidth / 2));
		expandTabView = (ExpandTabView) rootView
				.findViewById(AppResources.IdRes.etv_head_selcity);
		titleLayout = (LinearLayout) rootView
				.findViewById(AppResources.IdRes.ll_head_title);
		messageIcon=(ImageView) rootView.findViewById(AppResources.IdRes.iv_homepage_msg);
		// Must run before updateCityButton, which reads the first tab button that setupCityTab
		// creates.
		setupCityTab();

		messageIcon.setOnClickListener(this);
		flashSaleIcon.setOnClickListener(this);
		foodLayout.setOnClickListener(this);
		redMoneyLayout.setOnClickListener(this);
		playLayout.setOnClickListener(this);
		girlLayout.setOnClickListener(this);
		blueLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		shoppingLayout.setOnClickListener(this);
		lifeLayout.setOnClickListener(this);
		searchInput.setOnClickListener(this);
		expandTabView.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(headerListener);
		refreshView.setOnFooterRefreshListener(footerListener);
	}

	/**
	 * Both listeners are field initializers created when the fragment is constructed, so they
	 * already exist when initViews attaches them.
	 */
	PullToRefreshView.OnRefreshListener headerListener = new HeadRefreshListener(
			this);

	PullToRefreshView.OnLoadMoreListener footerListener = new HeadLoadMoreListener(
			this);

	/**
	 * Builds one tab with empty text, anchored to titleLayout with zero offsets, whose drop-down
	 * is a RegionPickerView. Region selections go to HeadDataCallback, and updateCityButton fills
	 * in the tab text later.
	 */
	private void setupCityTab() {
		expandTabView.setAnchorView(titleLayout, 0, 0);
		expandTabView.setToggleLayout(AppResources.LayoutRes.toggle_red,
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		RegionPickerView pickerView = new RegionPickerView(getActivity());
		pickerView.setOnRegionSelectListener(new HeadDataCallback(this));
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("");
		ArrayList<View> mViewArray = new ArrayList<View>();
		mViewArray.add(pickerView);
		expandTabView.setTabs(mTextArray, mViewArray);

	}


	public static final int REQUEST_CODE_SELECT_CITY = 0xA6;

	/**
	 * The result comes back to onActivityResult under REQUEST_CODE_SELECT_CITY.
	 */
	final void selectCity() {
		Intent intent = new Intent(getActivity(), SelectCityActivity.class);
		startActivityForResult(intent, REQUEST_CODE_SELECT_CITY);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so any result from the city picker, including a cancel,
		// refreshes the tab and reloads the coupons.
		switch (requestCode) {
		case REQUEST_CODE_SELECT_CITY:
			onCitySelected();
			break;
		}
	}

	public void onCitySelected() {
		// Unlike the location-triggered load, this path starts the coupon task without checking
		// active.
		page = 1;
		updateCityButton();
		loadHomeData();
	}

	public void updateCityButton() {
		// get(0) is the button of the single tab that setupCityTab created.
		expandTabView.getBtns().get(0)
				.setText(getCityText());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Shows "cityName-regionName" when both region id and name are set, and otherwise just cityName.
	 * Falls back to the no_city string when the city id or name is empty.
	 */
	private String getCityText() {
		String text;
		if (!TextUtils.isEmpty(AppConfig.cityId)
				&& !TextUtils.isEmpty(AppConfig.cityName)) {
			// With cityName "A", a set regionId and regionName "B", the text becomes "A-B"; with
			// an empty regionName it stays "A".
			text = AppConfig.cityName;
			if (!TextUtils.isEmpty(AppConfig.regionId)
					&& !TextUtils.isEmpty(AppConfig.regionName))
				text += "-" + AppConfig.regionName;
		} else
			text = this.getResources().getString(AppResources.StringRes.no_city);

		return text;
	}

	/**
	 * Registered in startLocation; a null location is ignored and the client keeps scanning.
	 */
	class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				Fragment_head.latitude = location.getLatitude();
				Fragment_head.longitude = location.getLongitude();
				// Stopping after the first non-null fix ends the 1000 ms repeat set in
				// setLocationOption; the coupon task then starts only if the fragment is still
				// active.
				locationClient.stop();
				if (active)
					loadHomeData();
			}
		}
	}

}
