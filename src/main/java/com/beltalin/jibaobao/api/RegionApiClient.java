/*
 * Fetches city and region data from a remote API and stores synced regions in the local database.
 * Each method posts to one endpoint with an API method name and parameters built by
 * PostUtil.createParams, reads the "data" member of the JSON reply and maps it with Gson. A method
 * yields null, or syncRegions stores nothing, when the reply is empty, has no "data" member or
 * fails to parse; exceptions are printed, not rethrown. syncRegions reads the newest stored region
 * first, and sends its id and the stored count with the request.
 */
package com.beltalin.jibaobao.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.beltalin.jibaobao.db.CityDao;
import com.beltalin.jibaobao.entity.CityRegion;
import com.beltalin.jibaobao.entity.Region;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.service.RegionService;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionApiClient implements RegionService {
	private Context context;
	private Gson gson;
	/**
	 * Shared by all methods to pull the "data" member out of a reply before Gson maps it.
	 */
	private JsonParser parser;
	
	public RegionApiClient(Context context) {
		this.context = context;
		this.gson = new Gson();
		this.parser = new JsonParser();
	}
	@Override
	public CityRegion getCityByIp() {
		CityRegion cityRegion = null;
		String result = HttpUtil.post("http://app.example/api/call",
				PostUtil.createParams("Regions.findCityByIp", null, false, context));
		if (StringUtils.isNotEmpty(result)) {
			try {
				// getAsJsonObject throws if the reply is not a JSON object; the catch below turns
				// that into a null result.
				JsonElement data = parser.parse(result).getAsJsonObject().get("data");
				if (data != null)
					cityRegion = gson.fromJson(data, CityRegion.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cityRegion;
	}
	@Override
	public void syncRegions() {
		//默认取id=0之后的条目
		List<Region> regions = null;
		Map<String, String> params = new HashMap<String, String>();
		CityDao cityDao = new CityDao(this.context);
		// The last stored row carries both the highest region id and the stored count; with an
		// empty table it is null and both parameters default to "0".
		Region lastRegion = cityDao.queryLastRegionAndCount();
		if (lastRegion != null) {
			// Blank fields on the stored row also fall back to "0".
			params.put("endRegionId", StringUtils.isEmpty(lastRegion.regionId) ? "0" : lastRegion.regionId);
			params.put("regionsCount", StringUtils.isEmpty(lastRegion.regionsCount) ? "0" : lastRegion.regionsCount);
		} else {
			params.put("endRegionId", "0");
			params.put("regionsCount", "0");
		}
		String result = HttpUtil.post("http://app.example/api/call",
				PostUtil.createParams("Regions.regions", params, false, context));
		if (StringUtils.isNotEmpty(result)) {
			try {
				JsonElement data = parser.parse(result).getAsJsonObject().get("data");
				// RegionListTypeToken supplies the List<Region> type that erasure would otherwise
				// hide from Gson.
				if (data != null)
					regions = gson.fromJson(data, new RegionListTypeToken().getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// On any failure regions stays null and nothing is written; otherwise each returned region
		// is added one by one through the DAO.
		if (regions != null) {
			for (Region r : regions) {
				cityDao.addRegion(r);
			}
		}
	}
	@Override
	public CityRegion getCityByRegionId(String regionId) {
		Map<String, String> params = new HashMap<String, String>();
		// regionId is sent as given, even when null or empty.
		params.put("regionId", regionId);
		CityRegion cityRegion = null;
		String result = HttpUtil.post("http://app.example/api/call",
				PostUtil.createParams("Regions.findCityByRegionId", params, false, context));
		if (StringUtils.isNotEmpty(result)) {
			try {
				JsonElement data = parser.parse(result).getAsJsonObject().get("data");
				if (data != null)
					cityRegion = gson.fromJson(data, CityRegion.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cityRegion;
	
	}
	@Override
	public CityRegion getCityByLocation(String latitude, String longitute) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Coordinates that are null or empty are left out of the request instead of being sent
		// blank; the key is "longitude" whatever the parameter is called.
		if (StringUtils.isNotEmpty(latitude))
			params.put("latitude", latitude);
		if (StringUtils.isNotEmpty(longitute))
			params.put("longitude", longitute);
		CityRegion cityRegion = null;
		String result = HttpUtil.post("http://app.example/api/call",
				PostUtil.createParams("Regions.locationCity", params, false, context));
		if (StringUtils.isNotEmpty(result)) {
			try {
				JsonElement data = parser.parse(result).getAsJsonObject().get("data");
				if (data != null)
					cityRegion = gson.fromJson(data, CityRegion.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cityRegion;
	}
	

}
