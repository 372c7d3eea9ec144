/*
 * Shows a searchable, letter-indexed list of cities to pick from, and returns the pick to the
 * caller as cityId and cityName extras with RESULT_OK. onCreate wires the views first; initData
 * then creates the empty regions list and CityAdapter before CityListTask runs. updateRegions
 * refills regions, rebuilds letterPositions and refreshes the adapter. CityAdapter places a header
 * with GPS locating and hot cities above the rows unless setHeaderHidden(true) is called, and it
 * shares the static locationClient with initLocationOption.
 */
package com.beltalin.beltalin.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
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
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beltalin.jibaobao.custom.MyletterListView;
import com.beltalin.jibaobao.entity.CityRegion;
import com.beltalin.jibaobao.util.PinyinUtil;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.db.RegionDao;
import com.beltalin.beltalin.entity.DJKRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择常驻城市
 */
@SuppressLint("InflateParams")
public class SelectQyzyCityActivity extends Activity implements View.OnClickListener {
	protected static final String TAG = "SelectCityActivity";

	private EditText searchEdit;
	TextView noResultText;
	ListView cityListView;
	MyletterListView letterListView;

	RegionDao regionDao;
	/**
	 * Shared by updateRegions, buildLetterIndex and CityAdapter. Rows read it by index, so it
	 * should only change just before notifyDataSetChanged.
	 */
	List<DJKRegion> regions;// 所有城市列表
	CityAdapter cityAdapter;
	/**
	 * Maps an upper-case initial to the index in regions of the first region with that initial.
	 * Rebuilt as a new map on every updateRegions.
	 */
	HashMap<String, Integer> letterPositions;// 字母以及索引

	private List<HashMap<String, String>> cityMaps;

	public static double longitude;// 经度
	public static double latitude;// 纬度
	/**
	 * Static and shared. startLocating assigns a new client before calling initLocationOption,
	 * which reads this field without a null check.
	 */
	public static LocationClient locationClient; // 定位服务类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qyzy_select_city);
		initViews();
		initData();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		letterListView = (MyletterListView) findViewById(R.id.mlv_selcity_letter);
		cityListView = (ListView) findViewById(R.id.lv_selcity);
		ImageView backButton = (ImageView) findViewById(R.id.iv_selcity_back);
		searchEdit = (EditText) this.findViewById(R.id.et_selcity_city);
		noResultText = (TextView) this.findViewById(R.id.tv_selcity_nosearch);

		searchEdit.addTextChangedListener(new CitySearchTextWatcher(this));
		backButton.setOnClickListener(this);
	}

	/**
	 * 请求常驻城市列表
	 */
	public void loadRegions() {
		new CityListTask(this, this).execute();
	}

	/**
	 * Builds one entry per non-empty group from the group's first element, using its pid and pname
	 * as id and name, so each row carries the group's pid rather than a member's own id. Null or
	 * empty groups add nothing. The list keeps the map's iteration order, and buildLetterIndex
	 * depends on that order for runs of equal initials.
	 */
	final void updateRegions(Map<String, List<DJKRegion>> groupRegions) {

		regions.clear();
		for (Map.Entry<String, List<DJKRegion>> entry : groupRegions.entrySet()) {
			List<DJKRegion> factRegions = entry.getValue();
			if (factRegions != null && factRegions.size() > 0) {
				DJKRegion region = new DJKRegion();
				region.id = factRegions.get(0).pid;
				region.name = factRegions.get(0).pname;
				region.pinyin = PinyinUtil
						.converterToSpell(factRegions.get(0).pname);
				regions.add(region);
			}
		}
		buildLetterIndex();
		cityAdapter.notifyDataSetChanged();
	}

	public void initData() {
		regionDao = new RegionDao(getApplicationContext());
		regions = new ArrayList<DJKRegion>();
		cityMaps = new ArrayList<HashMap<String, String>>();

		cityAdapter = new CityAdapter(getApplicationContext());
		cityListView.setAdapter(cityAdapter);
		letterListView.setmTouchingListener(new CityLetterListener(this));

		loadRegions();
	}

	/**
	 * 建立索引
	 */
	private void buildLetterIndex() {
		String oldLetter, newLetter;
		letterPositions = new HashMap<String, Integer>();
		// Records the index where each new initial starts: pinyins beijing, baoding, changsha give
		// B→0 and C→2. An initial that appears again after a different one overwrites its earlier
		// index. Every pinyin must be non-empty, because substring(0, 1) throws on an empty
		// string. These are indices into regions; list positions are one higher while the header
		// shows.
		for (int i = 0; i < regions.size(); i++) {
			newLetter = regions.get(i).pinyin.substring(0, 1);
			oldLetter = i - 1 >= 0 ? regions.get(i - 1).pinyin.substring(0, 1)
					: "";
			if (!newLetter.equals(oldLetter)) {
				letterPositions.put(newLetter.toUpperCase(), i);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_selcity_back:
			finish();
			break;
		}
	}

	/**
	 * Needs locationClient to be set already. Requests high-accuracy fixes in bd09ll coordinates
	 * with address, GPS and device direction, and a scan span of 1000.
	 */
	public static void initLocationOption() {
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
	 * Rows come straight from the outer regions list. getItem returns null, so a row's region is
	 * identified by the id in its name text's tag.
	 */
	public class CityAdapter extends BaseAdapter implements View.OnClickListener {

		Context context;
		private LayoutInflater inflater;
		private RelativeLayout previousLayout;
		private LinearLayout headerView;
		private RelativeLayout gpsLayout;
		private TextView gpsText;
		private ProgressBar gpsProgress;
		private TextView gpsButton;
		/**
		 * 热门城市
		 */
		private GridView hotGrid;

		/**
		 * 是否隐藏头，默认为false，显示头
		 */
		private boolean headerHidden = false;

		public CityAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
		}

		/**
		 * observer为空时不注销
		 */
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null)
				super.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			// Adds one row for the header: with 3 regions and the header shown, the list has 4
			// rows.
			return this.headerHidden ? regions.size() : regions.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityViewHolder holder;

			// The header is inflated once and cached, so the GPS state held in its views survives
			// scrolling.
			if (position == 0 && !this.headerHidden) {
				if (headerView == null) {
					headerView = (LinearLayout) this.inflater.inflate(
							R.layout.item_selcity_other, null);
					gpsLayout = (RelativeLayout) headerView
							.findViewById(R.id.rl_selcity_gps);
					gpsProgress = (ProgressBar) headerView
							.findViewById(R.id.pb_selcity_gps);
					gpsText = (TextView) headerView
							.findViewById(R.id.tv_selcity_gps);
					gpsButton = (TextView) headerView
							.findViewById(R.id.btn_selcity_gps);
					previousLayout = (RelativeLayout) headerView
							.findViewById(R.id.rl_selcity_previous);
					hotGrid = (GridView) headerView
							.findViewById(R.id.gv_selcity_hot);
					gpsLayout.setOnClickListener(this);
					gpsButton.setOnClickListener(this);
				}
				return headerView;
			}
			// Turns the list position into a regions index: with the header shown, list row 1
			// reads regions.get(0).
			if (!this.headerHidden) {
				position = position - 1;
			}
			// A recycled header arrives as a LinearLayout without a CityViewHolder tag, so it is
			// never reused as a city row and a fresh row is inflated instead.
			if (convertView == null || convertView instanceof LinearLayout) {
				convertView = this.inflater.inflate(R.layout.item_selcity, null);
				holder = new CityViewHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_city_name);
				holder.alphaText = (TextView) convertView
						.findViewById(R.id.tv_city_alpha);
				convertView.setTag(holder);
			} else {
				holder = (CityViewHolder) convertView.getTag();
			}
			DJKRegion region = regions.get(position);
			String currentStr = StringUtils.isNotEmpty(region.pinyin) ? region.pinyin
					.substring(0, 1) : "";
			// The initial letter shows only on the first row of each run of equal initials. For
			// baoding, beijing, changsha the rows show B, nothing, C. Both initials fall back to
			// an empty string when a pinyin is empty.
			String previousStr = (position - 1 >= 0
					&& regions.get(position - 1) != null && StringUtils
					.isNotEmpty(regions.get(position - 1).pinyin)) ? regions
					.get(position - 1).pinyin.substring(0, 1) : "";
			if (this.headerHidden) {
				holder.alphaText.setVisibility(View.GONE);
			} else {
				if (previousStr.equals(currentStr)) {
					holder.alphaText.setVisibility(View.GONE);
				} else {
					holder.alphaText.setVisibility(View.VISIBLE);
				}
			}

			holder.alphaText.setText(currentStr.toUpperCase());
			holder.nameText.setText(region.name);
			// The region id travels in the name view's tag, and a new CityTagClickListener is
			// attached on every bind.
			holder.nameText.setTag(region.id);
			holder.nameText.setOnClickListener(new CityTagClickListener(this));
			return convertView;
		}

		/**
		 * 开始定位
		 */
		private void startLocating() {
			// Switches the header into its loading state, then replaces the static client with a
			// new client and listener before starting it. Each tap on the locate button creates
			// another client.
			gpsText.setText(context.getResources().getString(
					R.string.loading_gps));
			gpsProgress.setVisibility(ProgressBar.VISIBLE);
			gpsButton.setVisibility(TextView.GONE);

			locationClient = new LocationClient(SelectQyzyCityActivity.this);
			locationClient.registerLocationListener(new CityLocationListener(this));
			initLocationOption();
			locationClient.start();
		}

		/**
		 * 显示定位结果
		 * 
		 * @param region
		 */
		void showGpsResult(CityRegion region) {
			// A result without both an id and a name shows the no-city message and clears the tag,
			// which stops the GPS row from returning anything. In either case the loading state
			// ends.
			if (region == null || StringUtils.isEmpty(region.regionId)
					|| StringUtils.isEmpty(region.regionName)) {
				gpsText.setText(SelectQyzyCityActivity.this.getResources()
						.getString(R.string.no_city_gps));
				gpsText.setTag(null);
			} else {
				gpsText.setText(SelectQyzyCityActivity.this.getResources()
						.getString(R.string.gps_end) + region.regionName);
				gpsText.setTag(region.regionId);
			}
			gpsProgress.setVisibility(ProgressBar.GONE);
			gpsButton.setVisibility(TextView.VISIBLE);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.rl_selcity_gps) { // 选择定位到的城市
				// Recovers the city name by removing the gps_end prefix that showGpsResult added,
				// and takes the id from the tag. A null tag means no usable result, so the tap is
				// ignored.
				String cityName = gpsText
						.getText()
						.toString()
						.replace(
								SelectQyzyCityActivity.this.getResources()
										.getString(R.string.gps_end), "");
				if (gpsText.getTag() != null) {
					returnSelectedCity(gpsText.getTag().toString(), cityName);
				}
			} else if (id == R.id.btn_selcity_gps) { // 定位
				startLocating();
			}
		}

		private class CityViewHolder {
			TextView nameText;
			TextView alphaText;
		}

		/**
		 * 返回选择的城市
		 */
		final void returnSelectedCity(String cityId, String cityName) {
			Intent intent = new Intent();
			intent.putExtra("cityId", cityId);
			intent.putExtra("cityName", cityName);
			// finish() here resolves to the activity, so the result is set and the whole screen
			// closes.
			SelectQyzyCityActivity.this.setResult(RESULT_OK, intent);
			finish();
		}

		/**
		 * 设置是否隐藏Header
		 * 
		 * @param hidden
		 */
		public void setHeaderHidden(boolean hidden) {
			this.headerHidden = hidden;
		}
	}

}
