/*
 * Lists stores for a category or a search, with three drop-down filter tabs and pull-to-refresh
 * paging. onCreate wires the views, starts location, builds the tabs and launches the filter-data
 * tasks. The first location fix then triggers the first store load, either as a keyword search or
 * as a titled listing, depending on the "diffrent" intent extra. Paging state lives in page,
 * storeList and the filter strings, and these are set before loadStores is called. Latitude,
 * longitude and the location client are static, so all instances share them.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.AppResources.IdRes;
import com.beltalin.jibaobao.adapter.StoresListAdapter;
import com.beltalin.jibaobao.custom.CityPlateSelectView;
import com.beltalin.jibaobao.custom.FilterListView;
import com.beltalin.jibaobao.custom.LoadingImage;
import com.beltalin.jibaobao.entity.RankWordStore;
import com.beltalin.jibaobao.entity.StoresListEntity;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.NetWorkUtil;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.view.ExpandTabView;
import com.beltalin.jibaobao.view.PullToRefreshView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class food_main extends Activity implements View.OnClickListener {
	
	/**
	 * This is the name of the intent extra that supplies the keyword for non-search listings.
	 */
	private static final String KEY = "key";
	private static final String CATE_ID_KEY = "cateId";
	private static final String REGION_ID_KEY = "regionId";
	private static final String DISTANCE_KEY = "distence";
	public static final int REQUEST_CODE = 1121;
	
	CityPlateSelectView categoryTab;
	CityPlateSelectView regionTab;
	FilterListView distanceTab;
	ExpandTabView tabView;
	PullToRefreshView refreshView;
	
	private ArrayList<View> tabViews;
	private ArrayList<String> tabTitles;
	/**
	 * These drawables are handed to the category tab as its icons; the region tab gets none.
	 */
	private static final int[] ICON_IDS = new int[] {AppResources.DrawableRes.img_msi_01,
			AppResources.DrawableRes.img_msi_02, AppResources.DrawableRes.img_msi_04,
			AppResources.DrawableRes.img_msi_05, AppResources.DrawableRes.img_msi_06,
			AppResources.DrawableRes.img_msi_07, AppResources.DrawableRes.img_msi_08,
			AppResources.DrawableRes.img_msi_09};
	
	Map<String,Map<String,String>> categoryMap;
	Map<String,Map<String,String>> regionMap;
	Map<String,String> sortMap;
	private Map<String,String> rankWordMap;
	private Map<String,String> idNameMap;
	
	private ImageView backButton, searchIcon;
	private EditText searchEdit;
	private ListView storeListView;
	StoresListAdapter storeAdapter;
	
	private String fromType;
	TextView titleView;
	String title;
	String cityName;
	String searchContent;
	LoadingImage loadingView;
	LinearLayout noResultLayout;
	
	/**
	 * These fields are written by the location listener and are static, so they keep the last fix
	 * after this screen closes.
	 */
	public static double latitude;
	public static double longitude;
	public MyLocationListener locationListener;
	public static LocationClient locationClient;
	
	/**
	 * This is the 1-based page of the store list; a new search or filter sets it back to 1.
	 */
	int page = 1;
	List<String> distanceNames = new ArrayList<>();
	List<StoresListEntity> stores = new ArrayList<>();
	List<StoresListEntity> storeList = new ArrayList<>();
	Intent intent = null;
	ArrayList<String> categoryNames = new ArrayList<>();
	SparseArray<LinkedList<String>> categoryChildren = new SparseArray<>();
	ArrayList<String> regionNames = new ArrayList<>();
	SparseArray<LinkedList<String>> regionChildren = new SparseArray<>();
	String cateId = "";
	String regionId = "";
	String distance = "";
	String sortType = "";
	String keyword = "";
	private int pageTotal = 0;
	private int lastIndex = 0 ;
	
	/**
	 * Both listeners are built when the instance is created, before onCreate, and are attached to
	 * the pull-to-refresh view in initViews.
	 */
	PullToRefreshView.OnRefreshListener headerListener = new RefreshListener(this);
	PullToRefreshView.OnLoadMoreListener footerListener = new LoadMoreListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(AppResources.LayoutRes.food_main);
		
		// initViews must run first, because it reads the intent extras and finds the views that
		// initTabs and the location callback use.
		initViews();
		// The store list is not loaded here; the first location fix loads it.
		initLocation();
		initTabs();
		loadRegions();
		loadCategories();
		loadDistances();
	}
	
	/**
	 * 初始化定位
	 */
	public void initLocation() {
 		locationClient = new LocationClient(this);// 实例化LocationClient类
		locationListener = new MyLocationListener();
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		setLocationOption();
		locationClient.start();
	}
 	 
	/**
	 * The method is static and reads the static client, so it must be called after locationClient
	 * is assigned, as initLocation does.
	 */
	public static void setLocationOption(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 打开gps
		// The client asks for a fix every 1000 ms, but the listener stops it on the first non-null
		// fix.
		option.setScanSpan(1000);
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
		locationClient.setLocOption(option);
	}
	
	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// 获取定位结果
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				locationClient.stop();
				
				// When StringUtils reports the "diffrent" extra as empty, no load starts. A value
				// of "0" means a search using the "content" extra, and any other value means a
				// titled listing.
				if(StringUtils.isNotEmpty(fromType)){
					if(fromType.equals("0")){
						searchContent = intent.getStringExtra("content");
						searchEdit.setText(searchContent);
						searchEdit.setVisibility(View.VISIBLE);
						titleView.setVisibility(View.GONE);
						loadStores(searchContent, false);
					}else{
						titleView.setVisibility(View.VISIBLE);
						titleView.setText(title);;
						boolean netState = NetWorkUtil.checkNet(food_main.this);
						if(netState){
							// The listing filters through the keyword field filled from the "key"
							// extra, while loadStores receives an empty search string.
							keyword = intent.getStringExtra(KEY);
							loadStores("", false);
						}else{
							// With no network, the loading animation is reset, the empty-result
							// layout is shown and no request is made.
							loadingView.reset();
							noResultLayout.setVisibility(View.VISIBLE);
							CustomToast.showToast(food_main.this, getResources().getString(AppResources.StringRes.please_check_you_net), 2000);
						}
					}
				}
			}
		}
	}
	
	private void loadCategories(){
		new RankWordTask(this, this).execute(new Void[0]);
	}
	
	/**
	 * Inverts a RankWordStore into a map from each non-null field's string value to that field's
	 * name, read by reflection. If two fields hold the same value, the one visited later wins, and
	 * getDeclaredFields gives no guaranteed order. For example, fields a="1" and b="2" give
	 * {"1":"a","2":"b"}. Fields that cannot be read are logged and skipped.
	 */
	final Map<String, String> buildFieldMap(RankWordStore store){
		Map<String, String>result = new HashMap<>();
		Field[]fields = RankWordStore.class.getDeclaredFields();
		for(int i=0;i<fields.length;++i){
			try {
				Field field = fields[i];
				field.setAccessible(true);
				String fieldName = field.getName();
				Object valueObj = field.get(store);
				if(valueObj!=null){
					result.put(valueObj.toString(), fieldName);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	
	private void loadRegions(){
		new CategoryLoadTask2(this, this).execute(new Void[0]);
	}
	
	private void loadDistances(){
		new RegionLoadTask(this, this).execute(new Void[0]);
	}
	
	/**
	 * Each call starts a new StoresListTask. The keyword is the typed search text, or empty for
	 * filter loads, and showLoading is passed through unchanged.
	 */
	public void loadStores(String keyword, boolean showLoading){
		new StoresListTask(this, this, keyword, showLoading).execute(new Void[0]);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		page = 1;
		
	}

	private void initViews(){
		intent = getIntent();
		title = intent.getStringExtra("title");
		fromType = intent.getStringExtra("diffrent");
		
		searchEdit = (EditText)findViewById(IdRes.et_foodmain_search);
		titleView = (TextView)findViewById(IdRes.tv_main_title);
		storeListView = (ListView)findViewById(IdRes.food_lv);
		backButton= (ImageView) findViewById(IdRes.food_one_back);
		searchIcon = (ImageView)findViewById(IdRes.iv_foodmain_search);
		loadingView = (LoadingImage)findViewById(IdRes.loading);
		refreshView = (PullToRefreshView)findViewById(IdRes.pull_food);
		noResultLayout = (LinearLayout)findViewById(IdRes.ll_main_none_res);
		storeAdapter = new StoresListAdapter(getLayoutInflater(), storeList);
		storeListView.setAdapter(storeAdapter);
		
		backButton.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		
		tabView=(ExpandTabView)findViewById(IdRes.etv_food);
		
		refreshView.setOnHeaderRefreshListener(headerListener);
		refreshView.setOnFooterRefreshListener(footerListener);
	}
	
	public void initTabs(){
		tabViews = new ArrayList<View>();
		tabTitles = new ArrayList<String>();
		
		// The first tab takes the "title" extra as its label, or the default food label when that
		// extra is missing or empty.
		if(TextUtils.isEmpty(title)){
			tabTitles.add("美食");
		}else{
			tabTitles.add(title);
		}
		
		tabTitles.add("全城");
		tabTitles.add("智能排序");
		
		categoryTab = new CityPlateSelectView(
				getApplicationContext(), categoryNames, categoryChildren, ICON_IDS);
		categoryTab.setOnSelectListener(new CategoryPickCallback(this));
		tabViews.add(categoryTab);
		
		regionTab = new CityPlateSelectView(getApplicationContext(), regionNames, regionChildren,null);
		
		regionTab.setOnSelectListener(new RegionPickCallback(this));
		
		tabViews.add(regionTab);
		
		distanceTab = new FilterListView(getApplicationContext(), distanceNames);
		
		distanceTab.setmOnSelectListener(new OrderByPickCallback(this));
		
		tabViews.add(distanceTab);
		
		// Titles and views are paired by list position: category, region, then sort.
		tabView.setTabs(tabTitles, tabViews);
		
	}
	
	/**
	 * Starts a fresh load from page 1 with storeList emptied, so the rows of a new filter do not
	 * mix with earlier ones.
	 */
	final void resetAndSearch(){
		page = 1;
		storeList.clear();
		loadStores("", false);
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button and the search icon are handled; clicks on the search field match
		// neither branch.
		int id = v.getId();
		
		if(id==IdRes.food_one_back){
			finish();
		}else if(id==IdRes.iv_foodmain_search){
			//搜索
			page=1;
			loadingView.startAnimation();
			noResultLayout.setVisibility(View.GONE);
			loadStores(searchEdit.getText().toString(), false);
		}
	}
	
}
