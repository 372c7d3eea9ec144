/*
 * Declares the region lookups, which find a CityRegion by IP, region id or coordinates, and a call
 * that syncs region data.
 */
package com.beltalin.jibaobao.service;

import com.beltalin.jibaobao.entity.CityRegion;

/**
 * 地区接口（由 RegionApiClient 实现）
 */
public interface RegionService {

	CityRegion getCityByIp();

	void syncRegions();

	CityRegion getCityByRegionId(String regionId);

	CityRegion getCityByLocation(String latitude, String longitute);

}
