/*
 * Adapts RegionDao's DJKRegion rows into this package's City and Region objects, copying only the
 * fields each query needs. Each method delegates straight to RegionDao and maps the rows into new
 * lists; queryHots is passed through unchanged.
 */
package com.beltalin.jibaobao.db;

import android.content.Context;

import com.beltalin.beltalin.db.RegionDao;
import com.beltalin.beltalin.entity.DJKRegion;
import com.beltalin.jibaobao.entity.City;
import com.beltalin.jibaobao.entity.Region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 城市与区域（读 RegionDao，换成本包的实体）
 */
public class CityDao {

	private RegionDao regionDao;

	public CityDao(Context context) {
		regionDao = new RegionDao(context);
	}

	public List<City> queryAll() {
		return toCities(regionDao.queryAll());
	}

	public List<City> queryAllSearch(String name) {
		return toCities(regionDao.queryAllSearch(name));
	}

	public List<HashMap<String, String>> queryHots() {
		return regionDao.queryHots();
	}

	/**
	 * Only id and name are copied, so regionsCount stays null on these results.
	 */
	public List<Region> queryRegion(String pid) {
		List<Region> regions = new ArrayList<Region>();
		for (DJKRegion r : regionDao.queryRegion(pid)) {
			Region region = new Region();
			region.regionId = r.id;
			region.regionName = r.name;
			regions.add(region);
		}
		return regions;
	}

	/**
	 * Returns null when RegionDao has no row; otherwise only id and count are set, and regionName
	 * stays null.
	 */
	public Region queryLastRegionAndCount() {
		DJKRegion r = regionDao.queryLastRegionAndCount();
		if (r == null) return null;
		Region region = new Region();
		region.regionId = r.id;
		region.regionsCount = r.count;
		return region;
	}

	/**
	 * Only id and name reach RegionDao; regionsCount is not carried over. RegionDao's return value
	 * is passed back as is.
	 */
	public long addRegion(Region region) {
		DJKRegion r = new DJKRegion();
		r.id = region.regionId;
		r.name = region.regionName;
		return regionDao.addRegion(r);
	}

	private List<City> toCities(List<DJKRegion> regions) {
		List<City> cities = new ArrayList<City>();
		// Copies id, name and pinyin row by row, keeping RegionDao's order.
		for (DJKRegion r : regions) {
			City city = new City();
			city.id = r.id;
			city.name = r.name;
			city.pinyin = r.pinyin;
			cities.add(city);
		}
		return cities;
	}

}
