/*
 * Base activity with two separate jobs. For favourites, addCollect and cancelCollect start
 * CollectTask and CancelCollectTask, which report back through handleResultCode to the
 * onCollectResult hook that subclasses override. For regions, initProvinceData (reached through
 * bindCard or loadAddressData) walks RegionDao one level at a time. It fills name arrays and maps
 * keyed by province and city name, then preselects the first entry at each level. Several public
 * fields are aliases of the same maps, so different subclasses can use their own names for the
 * shared region data.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.beltalin.beltalin.db.RegionDao;
import com.beltalin.beltalin.entity.DJKRegion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 界面基类：收藏/取消收藏（CollectTask、CancelCollectTask 回调 handleResultCode），
 * 以及省市区三级滚轮用的地区数据（从本地 region.db 读取）。
 */
public abstract class BaseActivity extends Activity {

	/** 最近一次收藏请求返回的 result_code */
	protected int resultCode;

	/** 省份名称 */
	public String[] provinces;
	/** 省份名称（滚轮显示用） */
	public String[] provinceNames;
	/** 省份 -> 城市 */
	protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
	/** 城市 -> 区县 */
	protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
	/** 城市 -> 各区县的邮编 */
	protected Map<String, String[]> zipcodeMap = new HashMap<String, String[]>();
	/**
	 * Set by initProvinceData to the first province, city and district. A level stays null if its
	 * list is empty.
	 */
	protected String currentProvince;
	protected String currentCity;
	protected String currentDistrict;
	/**
	 * Starts as an empty string, not null.
	 */
	protected String currentZipcode = "";
	/** 城市 -> 各区县的地区 id */
	protected Map<String, String[]> districtIdMap = new HashMap<String, String[]>();
	/**
	 * Never assigned in this class.
	 */
	public String regionId;

	/* 充值绑卡界面（BindBankCard）与编辑地址界面（EditorAddress）对同一份地区数据的叫法 */
	public final Map<String, String[]> cities = cityMap, citiesByProvince = cityMap;
	public final Map<String, String[]> districtsByCity = districtMap, zipcodesByCity = zipcodeMap;
	public final Map<String, String[]> districtCodeMap = districtIdMap;
	/**
	 * Of these, only district is assigned here, where it mirrors currentDistrict.
	 */
	public String province, city, district, districtCode;
	public String selectedProvince, selectedCity, selectedDistrict, selectedZipcode;

	/**
	 * 收藏请求结束后由任务调用，交给子类的 onCollectResult
	 */
	protected void handleResultCode(int code) {
		// The tasks call only this method, so they work with any subclass without knowing its
		// type.
		onCollectResult(code);
	}

	/**
	 * 收藏状态改变的回调，子类覆盖
	 */
	public void onCollectResult(int code) {
	}

	/**
	 * 添加收藏
	 */
	public void addCollect(Context context, ImageView icon, String type, String id,
			ProgressBar progressBar, LinearLayout layout) {
		// The two task constructors take the views in different orders: icon, progressBar, layout
		// here, and layout, icon, progressBar for CancelCollectTask.
		new CollectTask(this, context, type, id, icon, progressBar, layout).execute();
	}

	/**
	 * 取消收藏
	 */
	public void cancelCollect(Context context, ImageView icon, String type, String id,
			ProgressBar progressBar, LinearLayout layout) {
		new CancelCollectTask(this, context, type, id, layout, icon, progressBar).execute();
	}

	public void bindCard(Context context) {
		initProvinceData(context);
	}

	public void loadAddressData(Context context) {
		initProvinceData(context);
	}

	/**
	 * 读取省市区数据，并把当前选择置为第一个省的第一个市的第一个区
	 */
	protected void initProvinceData(Context context) {
		// The code treats "1" as the parent id of the province level, and each region's id becomes
		// the parent id queried for the next level.
		RegionDao dao = new RegionDao(context);
		List<DJKRegion> provinceList = dao.queryRegion("1");
		provinces = new String[provinceList.size()];
		for (int i = 0; i < provinceList.size(); i++) {
			DJKRegion province = provinceList.get(i);
			provinces[i] = province.name;
			// There is one query per province and one per city. For example, 2 provinces with 3
			// cities each cost 1 + 2 + 6 = 9 queries, all on the calling thread.
			List<DJKRegion> cityList = dao.queryRegion(province.id);
			String[] cities = new String[cityList.size()];
			for (int j = 0; j < cityList.size(); j++) {
				DJKRegion city = cityList.get(j);
				cities[j] = city.name;
				List<DJKRegion> districtList = dao.queryRegion(city.id);
				String[] districts = new String[districtList.size()];
				String[] zipcodes = new String[districtList.size()];
				String[] districtIds = new String[districtList.size()];
				for (int k = 0; k < districtList.size(); k++) {
					districts[k] = districtList.get(k).name;
					districtIds[k] = districtList.get(k).id;
					// 地区库中没有邮编，邮编由用户填写
					zipcodes[k] = "";
				}
				// The three arrays are keyed by city name and share indexes: element k of each
				// belongs to district k. A city name that occurs under two provinces overwrites
				// the earlier entry.
				districtMap.put(city.name, districts);
				zipcodeMap.put(city.name, zipcodes);
				districtIdMap.put(city.name, districtIds);
			}
			// Keyed by province name. A duplicate name also overwrites here.
			cityMap.put(province.name, cities);
		}
		// Points to the same array as provinces, not to a copy.
		provinceNames = provinces;
		// Each level is preselected only if it is non-empty. For example, a province with no
		// cities leaves currentCity and currentDistrict null.
		if (provinces.length > 0) {
			currentProvince = provinces[0];
			String[] cities = cityMap.get(currentProvince);
			if (cities.length > 0) {
				currentCity = cities[0];
				String[] districts = districtMap.get(currentCity);
				if (districts.length > 0) {
					currentDistrict = districts[0];
					district = currentDistrict;
				}
			}
		}
	}
}
