/*
 * Lets the user pick a city from a list loaded through CityDao, with a letter bar that jumps into
 * the list and a search box watched by CitySearchWatcher. onCreate binds views first and then
 * loads data, because the adapter and letter listener are attached to those views. The adapter's
 * first row is a header holding a location status line, a retry button and a grid of hot cities,
 * and building that header starts a request on the static locationClient. configureLocation only
 * works after startLocating has assigned that client, and onDestroy stops and clears it. saveCity
 * writes the chosen id and name into AppConfig and shared preferences and closes the screen.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.custom.MyletterListView;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.db.CityDao;
import com.beltalin.jibaobao.entity.City;
import com.beltalin.jibaobao.entity.CityRegion;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 选择城市
 */
public class SelectCityActivity extends Activity implements View.OnClickListener {
	protected static final String TAG = "SelectCityActivity";
	/**
	 * Static so configureLocation can reach it; startLocating stops any previous client before
	 * replacing it, and onDestroy stops and clears the current one.
	 */
	public static LocationClient locationClient;
	// gps的纬度
	public static double latitude;
	// gps的经度
	public static double longitude;
	/** 字母导航条*/
	MyletterListView letterListView;
	/** 城市信息列表*/
	List<City> cityList;
	/** 热门城市信息列表*/
	List<HashMap<String, String>> hotCityList;
	/** 城市列表*/
	ListView cityListView;
	/** 城市适配器*/
	CityListAdapter cityAdapter;
	/** 城市字母索引*/
	HashMap<String, Integer> letterPositions;
	/**输入框*/
	private EditText searchEditText;
	TextView noResultText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_select_city);
		// Views must be bound before initData, which sets the adapter and the letter listener on
		// them.
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			// After this a later startLocating builds a fresh client, since the null check there
			// skips stopping.
			locationClient.stop();
			locationClient = null;
		}
		super.onDestroy();
	}

	/**
	 * 初始化view
	 */
	public void initViews() {
		letterListView = (MyletterListView) findViewById(AppResources.IdRes.mlv_selcity_letter);
		cityListView = (ListView) findViewById(AppResources.IdRes.lv_selcity);
		ImageView backImageView = (ImageView) findViewById(AppResources.IdRes.iv_selcity_back);
		searchEditText = (EditText) findViewById(AppResources.IdRes.et_selcity_city);
		noResultText = (TextView) findViewById(AppResources.IdRes.tv_selcity_nosearch);
		// 城市搜索
		searchEditText.addTextChangedListener(new CitySearchWatcher(this));
		backImageView.setOnClickListener(this);
	}

	/**
	 * 初始化城市数据
	 */
	public void initData() {
		CityDao cityDao = new CityDao(getApplicationContext());
		cityList = cityDao.queryAll();
		hotCityList = cityDao.queryHots();
		// The adapter sizes itself from cityList, so both lists must be loaded before it is
		// attached.
		cityAdapter = new CityListAdapter(getApplicationContext());
		cityListView.setAdapter(cityAdapter);
		letterListView.setmTouchingListener(new LetterSelectHandler(this));
		// Built from this cityList, so a different city list would need the index rebuilt.
		buildLetterIndex();
	}

	/**
	 * 字母导航索引
	 */
	private void buildLetterIndex() {
		// Maps each upper-case pinyin initial to the cityList index where a run of that initial
		// starts; e.g. beijing, baoding, chengdu give B to 0 and C to 2. These are cityList
		// indexes, so while the header row is shown the matching list position is one higher. If
		// an initial starts a second run later, put keeps the later index.
		letterPositions = new HashMap<String, Integer>();
		// 当前字符
		String currentLetter;

		for (int i = 0; i < cityList.size(); i++) {
			// Each pinyin must be non-empty, or substring(0, 1) throws.
			currentLetter = cityList.get(i).pinyin.substring(0, 1);
			if (!currentLetter.equals((i - 1 >= 0) ? cityList.get(i - 1).pinyin
					.substring(0, 1) : "")) {
				letterPositions.put(currentLetter.toUpperCase(), i);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppResources.IdRes.iv_selcity_back) {
			finish();
		}
	}

	/**
	 * 启动定位的时候的属性
	 */
	public static void configureLocation() {
		// Requires locationClient to be set, which startLocating does just before calling this.
		// The options ask for high-accuracy mode, an address with each result, GPS on, and a scan
		// span of 1000.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setScanSpan(1000);
		// 需要设备方向信息
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
	}

	/**
	 * 城市列表的适配器
	 */
	public class CityListAdapter extends BaseAdapter implements View.OnClickListener {
		Context context;
		final SelectCityActivity activity = SelectCityActivity.this;

		public CityListAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		/** gps状态文本*/
		private TextView gpsStatusText;
		/** 重新定位*/
		private TextView gpsRetryButton;
		/** 定位进度*/
		private ProgressBar gpsProgress;
		/** 定位*/
		private RelativeLayout gpsLayout;
		/** 历史选择城市*/
		private RelativeLayout previousCityLayout;
		/** 热门城市*/
		private GridView hotCityGrid;
		// gps head
		private LinearLayout gpsHeaderView;
		/**
		 * Read by getCount and getView, so a change only shows after the list is redrawn.
		 */
		private boolean hideGpsHeader = false;
		private LayoutInflater mInflater;

		public void setHideGpsHeader(boolean flag) {
			hideGpsHeader = flag;
		}

		@Override
		public int getCount() {
			// One extra row for the header; e.g. 300 cities give 301 rows, or 300 when the header
			// is hidden.
			return hideGpsHeader ? cityList.size() : cityList.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class ViewHolder {
			TextView tvName;
			TextView tvAlpha;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// The header is inflated once and cached in gpsHeaderView, so locating starts only the
			// first time it is built, not on each redraw.
			if (position == 0 && !hideGpsHeader) {
				if (gpsHeaderView == null) {
					gpsHeaderView = (LinearLayout) mInflater.inflate(AppResources.LayoutRes.list_item_othercity, null);
					gpsLayout = (RelativeLayout) gpsHeaderView
							.findViewById(AppResources.IdRes.rl_selcity_gps);
					gpsProgress = (ProgressBar) gpsHeaderView
							.findViewById(AppResources.IdRes.pb_selcity_gps);
					gpsStatusText = (TextView) gpsHeaderView
							.findViewById(AppResources.IdRes.tv_selcity_gps);
					gpsRetryButton = (TextView) gpsHeaderView
							.findViewById(AppResources.IdRes.btn_selcity_gps);
					previousCityLayout = (RelativeLayout) gpsHeaderView
							.findViewById(AppResources.IdRes.rl_selcity_previous);
					hotCityGrid = (GridView) gpsHeaderView
							.findViewById(AppResources.IdRes.gv_selcity_hot);

					gpsLayout.setOnClickListener(this);
					gpsRetryButton.setOnClickListener(this);
					hotCityGrid
							.setAdapter(new SimpleAdapter(
									getApplicationContext(),
									hotCityList,
									AppResources.LayoutRes.gv_item_hot,
									new String[] { "name" },
									new int[] { AppResources.IdRes.tv_gv_item }));
					hotCityGrid
							.setOnItemClickListener(new CityItemClickListener(this));
					// Starts locating only now, once the status, spinner and retry views it
					// updates exist.
					startLocating();
				}
				convertView = gpsHeaderView;
			} else {
				if (!hideGpsHeader) {
					// Shift past the header so position indexes cityList; e.g. list row 1 shows
					// cityList index 0.
					position--;
				}
				// Any recycled LinearLayout, such as the cached header, is not reused, and a new
				// city row is inflated in its place.
				if (convertView == null || convertView instanceof LinearLayout) {
					holder = new ViewHolder();
					convertView = mInflater.inflate(AppResources.LayoutRes.list_item_city, null);
					holder.tvAlpha = (TextView) convertView.findViewById(AppResources.IdRes.tv_city_alpha);
					holder.tvName = (TextView) convertView.findViewById(AppResources.IdRes.tv_city_name);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				City region = cityList.get(position);
				String currentStr = region.pinyin.substring(0, 1);
				// A letter heading shows only when this city's initial differs from the previous
				// city's; the first city compares against an empty string, so it always gets one.
				String previewStr = (position - 1) >= 0 ? cityList.get(
						position - 1).pinyin.substring(0, 1) : "";
				if (hideGpsHeader) {
					holder.tvAlpha.setVisibility(View.GONE);
				} else {
					if (!previewStr.equals(currentStr)) {
						holder.tvAlpha.setVisibility(View.VISIBLE);
					} else {
						holder.tvAlpha.setVisibility(View.GONE);
					}
				}
				holder.tvAlpha.setText(currentStr.toUpperCase());
				holder.tvName.setText(region.name);
				// The city id is kept as the name view's tag, where a click handler can read it
				// from the view; a new listener is set on every bind.
				holder.tvName.setTag(region.id);
				holder.tvName.setOnClickListener(new CityConfirmClickListener(
						this));
			}
			return convertView;
		}

		/**
		 * Puts the header into loading state with the spinner on and retry hidden, stops any
		 * earlier client, then creates a new one bound to the activity with CityLocationListener,
		 * applies the options and starts it. The retry button reuses this path.
		 */
		private void startLocating() {
			// 启动定位的时候显示loading资源
			gpsStatusText
					.setText(context.getResources().getString(AppResources.StringRes.loading_gps));
			gpsProgress.setVisibility(View.VISIBLE);
			gpsRetryButton.setVisibility(View.GONE);

			// gps初始化
			if (locationClient != null) {
				locationClient.stop();
			}
			locationClient = new LocationClient(SelectCityActivity.this);
			// 定位成功获取到信息，定位失败获取不到定位信息
			locationClient.registerLocationListener(new CityLocationListener(this));
			configureLocation();
			locationClient.start();
		}

		/**
		 * A region with an empty id or name counts as not found. The region id goes into the
		 * status text's tag, and a null tag later tells onClick there is nothing to save. In both
		 * branches the spinner hides and retry shows.
		 */
		void showLocatedCity(CityRegion region) {
			if (region == null || StringUtils.isEmpty(region.regionId)
					|| StringUtils.isEmpty(region.regionName)) {
				gpsStatusText
						.setText(getResources().getString(AppResources.StringRes.no_city_gps));
				gpsStatusText.setTag(null);
			} else {
				gpsStatusText.setText(getResources().getString(AppResources.StringRes.gps_end)
						+ region.regionName);
				gpsStatusText.setTag(region.regionId);
			}
			gpsProgress.setVisibility(View.GONE);
			gpsRetryButton.setVisibility(View.VISIBLE);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Tapping the location row saves the located city if there is one and closes the
			// screen either way.
			if (id == AppResources.IdRes.rl_selcity_gps) {
				if (gpsStatusText.getTag() != null) {
					// The name is recovered by stripping the gps_end prefix from the status text,
					// which showLocatedCity built as that prefix plus the region name.
					String cityName = gpsStatusText.getText().toString()
							.replace(getResources().getString(AppResources.StringRes.gps_end), "");
					saveCity(gpsStatusText.getTag().toString(), cityName);
				}
				finish();
			} else if (id == AppResources.IdRes.btn_selcity_gps) {
				startLocating();
			}
		}

		final void saveCity(String id, String name) {
			AppConfig.cityId = id;
			AppConfig.cityName = name;
			// Region fields are blanked so no region from an earlier choice stays paired with the
			// new city.
			AppConfig.regionId = "";
			AppConfig.regionName = "";
			SharedPreferencesHelper.putValueByKey(context, "cityId", AppConfig.cityId);
			SharedPreferencesHelper.putValueByKey(context, "cityName", AppConfig.cityName);
			SharedPreferencesHelper.putValueByKey(context, "regionId", AppConfig.regionId);
			SharedPreferencesHelper.putValueByKey(context, "regionName", AppConfig.regionName);
			finish();
		}
	}
}
