/*
 * Each method builds a parameter map and turns it into a request body with
 * ConstructeParamsAndSendHttp.createParams under a dotted remote method name. It then posts that
 * body to the same call endpoint and maps the JSON reply into entities with Gson. The shared Gson
 * and JsonParser are created once in the constructor and reused by every call. Several methods
 * read the stored userId from SharedPreferencesHelper instead of taking it as an argument, so they
 * rely on it having been saved earlier. Failure results differ by method: null, an empty or partly
 * filled list, false, or a sentinel number.
 */
package com.beltalin.beltalin.engine.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.NetWorkUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.engine.HomePageEngine;
import com.beltalin.beltalin.entity.DJKGoods;
import com.beltalin.beltalin.entity.DJKJFCategory;
import com.beltalin.beltalin.entity.HomePageEntity;
import com.beltalin.beltalin.entity.HotRecommend;
import com.beltalin.beltalin.entity.JiFenStoreBasicInfo;
import com.beltalin.beltalin.entity.RechargeParams;
import com.beltalin.beltalin.entity.Stores;
import com.beltalin.beltalin.entity.TodayNewsGoods;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageImpl implements HomePageEngine {

	/**
	 * Used for preference reads, request building and the offline toast; it is assigned only in
	 * the constructor.
	 */
	private Context context;
	private Gson gson;
	private JsonParser parser;

	public HomePageImpl(Context context) {
		this.context = context;
		gson = new Gson();
		parser = new JsonParser();
	}

	@Override
	public List<HomePageEntity> getHomePageData(String code) {
		// Stays null when the reply is empty, which lets callers tell no reply apart from a reply
		// with an empty data array.
		List<HomePageEntity> LLPageEntity = null;
		String url = "http://app.mall.example/djks/call";
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("code", code);
		String params = ConstructeParamsAndSendHttp.createParams(
				"GuangGaoHtmls.show", mapData, false, context);
		String response = ConstructeParamsAndSendHttp.postJsonData(url, params);
		if (StringUtils.isNotEmpty(response)) {
			LLPageEntity = new ArrayList<HomePageEntity>();
			JSONArray allData;
			try {
				// Here the data field is itself the array, unlike the Goods.indexRecommend calls,
				// which nest it as data.data.
				allData = new JSONObject(response).getJSONArray("data");
				for (int i = 0; i < allData.length(); i++) {
					JSONObject objOne = allData.getJSONObject(i);
					HomePageEntity LL_entity_one = gson.fromJson(
							objOne.toString(), HomePageEntity.class);
					LLPageEntity.add(LL_entity_one);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return LLPageEntity;
	}

	public List<TodayNewsGoods> getToDayNewsGoods() {
		// Starts as an empty list, so an empty or malformed reply yields an empty list rather than
		// null.
		List<TodayNewsGoods> TNewsGoods = new ArrayList<TodayNewsGoods>();
		String url = "http://app.mall.example/djks/call";
		Map<String, String> mapdata = new HashMap<String, String>();
		// The recommendation id is fixed here, while getHotRecommend and getHotSearch take it as a
		// parameter.
		mapdata.put("recomId", "62");

		String params = ConstructeParamsAndSendHttp.createParams(
				"Goods.indexRecommend", mapdata, false, context);
		String response = ConstructeParamsAndSendHttp.postJsonData(url, params);

		if (StringUtils.isNotEmpty(response)) {
			JSONArray outerArray;
			try {
				// Items sit two levels down: the data object holds its own data array.
				outerArray = new JSONObject(response).getJSONObject("data")
						.getJSONArray("data");
				for (int i = 0; i < outerArray.length(); i++) {
					JSONObject objOne = outerArray.getJSONObject(i);
					TodayNewsGoods TDN_object = gson.fromJson(
							objOne.toString(), TodayNewsGoods.class);
					TNewsGoods.add(TDN_object);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return TNewsGoods;
	}

	public List<HotRecommend.data> getHotRecommend(String page,
			String recomId) {
		List<HotRecommend.data> dataList = new ArrayList<HotRecommend.data>();
		Map<String, String> mapData = new HashMap<String, String>();
		// userId is added only when one is stored; the request is sent either way.
		if (StringUtils.isNotEmpty(SharedPreferencesHelper.getValueByKey(
				context, "userId"))) {
			mapData.put("userId", SharedPreferencesHelper.getValueByKey(
					context, "userId"));
		}

		mapData.put("page", page);
		mapData.put("recomId", recomId);
		// Page size is fixed at 10 here, whereas getHotSearch lets the caller choose it.
		mapData.put("pageSize", "10");

		String params = ConstructeParamsAndSendHttp.createParams(
				"Goods.indexRecommend", mapData, false, context);
		String json = ConstructeParamsAndSendHttp.postJsonData(
				"http://app.mall.example/djks/call", params);

		if (StringUtils.isNotEmpty(json)) {
			JSONArray array;
			try {
				array = new JSONObject(json).getJSONObject("data").getJSONArray(
						"data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					HotRecommend.data data = gson.fromJson(object.toString(),
							HotRecommend.data.class);
					dataList.add(data);
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}

		}

		return dataList;
	}

	public List<HotRecommend.data> getHotSearch(String pageSize, String page,
			String recomId) {
		// Makes the same Goods.indexRecommend call as getHotRecommend, but the caller sets
		// pageSize and no userId is ever sent.
		List<HotRecommend.data> searchDataList = new ArrayList<HotRecommend.data>();
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("page", page);
		paramsMap.put("recomId", recomId);
		paramsMap.put("pageSize", pageSize);
		String params = ConstructeParamsAndSendHttp.createParams(
				"Goods.indexRecommend", paramsMap, false, context);
		String response = ConstructeParamsAndSendHttp.postJsonData(
				"http://app.mall.example/djks/call", params);
		if (StringUtils.isNotEmpty(response)) {
			JSONObject json;
			try {
				json = new JSONObject(response);
				JSONArray dataArray = json.getJSONObject("data").getJSONArray(
						"data");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject obj = dataArray.getJSONObject(i);
					HotRecommend.data data = gson.fromJson(obj.toString(),
							HotRecommend.data.class);
					searchDataList.add(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return searchDataList;
	}

	public Stores getStoresBasicInfo(String storeId) {
		// Stays null when the reply is empty or data cannot be read. If data parses but data.store
		// is missing, the Stores already mapped from data is still returned.
		Stores storesEntity = null;
		Stores.stores stores = null;
		List<Stores> storesData = new ArrayList<Stores>();
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("storeId", storeId);
		// userId is put unconditionally here, unlike the conditional put in getHotRecommend.
		paramsMap.put("userId",
				SharedPreferencesHelper.getValueByKey(context, "userId"));
		String params = ConstructeParamsAndSendHttp.createParams(
				"Stores.showUser", paramsMap, false, context);
		String response = ConstructeParamsAndSendHttp.postJsonData(
				"http://app.mall.example/djks/call", params);
		if (StringUtils.isNotEmpty(response)) {
			JSONObject json;
			try {
				json = new JSONObject(response);
				JSONObject obj = json.getJSONObject("data");
				storesEntity = gson.fromJson(obj.toString(), Stores.class);
				JSONObject jsonData = obj.getJSONObject("store");
				stores = gson.fromJson(jsonData.toString(),
						Stores.stores.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return storesEntity;
	}

	public Map<String, List<String[]>> getStoresCategory(String storeId) {
		Map<String, List<String[]>> cateList = null;
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("storeId", storeId);
		String url = "http://app.mall.example/djks/call";
		String params = ConstructeParamsAndSendHttp.createParams(
				"Stores.category", mapData, false, context);
		String response = ConstructeParamsAndSendHttp.postJsonData(url, params);
		if (response != null) {
			JsonElement root = parser.parse(response);
			// cateList stays null if the root is not a JSON object or has no data field.
			JsonElement categoryJson = root.isJsonObject() ? root
					.getAsJsonObject().get("data") : null;
			if (categoryJson != null) {
				// data is decoded as a map of string keys to lists of string arrays. For example,
				// {"k":[["a","b"]]} becomes one key holding a single two-element array.
				cateList = gson.fromJson(categoryJson,
						new TypeToken<Map<String, List<String[]>>>() {
						}.getType());
			}
		}
		return cateList;
	}

	@Override
	public List<DJKGoods> getStoresGoodsSort(String storeId, String keywords,
			String cateId, String order, String page, String pageSize) {
		// Returned empty when offline, when the reply is empty, or when parsing fails before the
		// first item.
		List<DJKGoods> dataList = new ArrayList<DJKGoods>();
		// Connectivity is checked before any request is built; when offline, only a toast is shown
		// and nothing is sent.
		if (NetWorkUtil.checkNet(context)) {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("storeId", storeId);
			// keywords, cateId and order are optional filters and are left out when empty.
			// storeId, page and pageSize are always sent.
			if (StringUtils.isNotEmpty(keywords)) {
				paramsMap.put("keywords", keywords);
			}

			if (StringUtils.isNotEmpty(cateId)) {
				paramsMap.put("cateId", cateId);
			}

			if (StringUtils.isNotEmpty(order)) {
				paramsMap.put("order", order);
			}

			paramsMap.put("page", page);
			paramsMap.put("pageSize", pageSize);
			String params = ConstructeParamsAndSendHttp.createParams(
					"Goods.list", paramsMap, false, context);
			String response = ConstructeParamsAndSendHttp.postJsonData(
					"http://app.mall.example/djks/call", params);
			if (StringUtils.isNotEmpty(response)) {
				JSONObject json;
				try {
					json = new JSONObject(response);
					JSONArray dataArray = json.getJSONObject("data")
							.getJSONArray("data");
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject obj = dataArray.getJSONObject(i);
						DJKGoods good = gson.fromJson(obj.toString(),
								DJKGoods.class);
						dataList.add(good);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			CustomToast.showToast(context, "请检查您的网络", 2000);
		}
		return dataList;
	}

	public List<DJKJFCategory> getJiFenCategoryList() {
		List<DJKJFCategory> dataList = new ArrayList<DJKJFCategory>();
		String params = ConstructeParamsAndSendHttp.createParams(
				"Jifens.goodsCategory", null, false, context);
		String response = ConstructeParamsAndSendHttp.postJsonData(
				"http://app.mall.example/djks/call", params);
		if (StringUtils.isNotEmpty(response)) {
			JSONObject json;
			try {
				json = new JSONObject(response);
				JSONArray arr = json.getJSONArray("data");
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					// Each element of the data array is mapped whole into one DJKJFCategory.
					DJKJFCategory data = gson.fromJson(obj.toString(),
							DJKJFCategory.class);
					// An entry without a "two" array throws JSONException here, which ends the
					// loop before that entry is added.
					JSONArray array = obj.getJSONArray("two");
					for (int j = 0; j < array.length(); j++) {
						JSONObject jobj = array.getJSONObject(j);
						DJKJFCategory.Category1 oo = gson.fromJson(jobj.toString(),
								DJKJFCategory.Category1.class);
					}
					dataList.add(data);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return dataList;
	}

	public JiFenStoreBasicInfo getJiFenBasicInfo() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		// userId is sent only when one is stored.
		if (StringUtils.isNotEmpty(SharedPreferencesHelper.getValueByKey(
				context, "userId"))) {
			paramsMap.put("userId", SharedPreferencesHelper.getValueByKey(
					context, "userId"));
		}
		String params = ConstructeParamsAndSendHttp.createParams(
				"Jifens.jfStoreInformation", paramsMap, false, context);
		String response = ConstructeParamsAndSendHttp.postJsonData(
				"http://app.mall.example/djks/call", params);
		if (StringUtils.isNotEmpty(response)) {
			JSONObject json;
			try {
				json = new JSONObject(response);
				JSONObject dataObj = json.getJSONObject("data");
				JiFenStoreBasicInfo jsbo = gson.fromJson(dataObj.toString(),
						JiFenStoreBasicInfo.class);
				// Returns from inside the try; null is returned instead when the reply is empty or
				// data is missing or not an object.
				return jsbo;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	@Override
	public boolean collect(String objectId) {
		boolean flag = false;
		// Starts at 0, so a reply that cannot be parsed or lacks result_code leaves flag false;
		// only 200 counts as success.
		int result_code = 0;
		Map<String, String> paramsMap = new HashMap<String, String>();
		if (StringUtils.isNotEmpty(SharedPreferencesHelper.getValueByKey(
				context, "userId"))) {
			paramsMap.put("userId", SharedPreferencesHelper.getValueByKey(
					context, "userId"));
		}
		paramsMap.put("objectId", objectId);
		// Sent as the literal "1", while cancelCollect sends type "goods" to MyCollectss.delete.
		paramsMap.put("type", "1");
		String params = ConstructeParamsAndSendHttp.createParams(
				"MyCollectss.collect", paramsMap, false, context);
		String response = ConstructeParamsAndSendHttp.postJsonData(
				"http://app.mall.example/djks/call", params);
		JSONObject json;
		try {
			json = new JSONObject(response);
			result_code = json.getInt("result_code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (result_code == 200) {
			flag = true;
		}
		return flag;
	}

	@Override
	public boolean cancelCollect(String itemId) {
		boolean flag = false;
		int result_code = 0;
		Map<String, String> paramsMap = new HashMap<String, String>();
		if (StringUtils.isNotEmpty(SharedPreferencesHelper.getValueByKey(
				context, "userId"))) {
			paramsMap.put("userId", SharedPreferencesHelper.getValueByKey(
					context, "userId"));
		}
		paramsMap.put("itemId", itemId);
		paramsMap.put("type", "goods");
		String params = ConstructeParamsAndSendHttp.createParams(
				"MyCollectss.delete", paramsMap, false, context);
		String response = ConstructeParamsAndSendHttp.postJsonData(
				"http://app.mall.example/djks/call", params);
		JSONObject json;
		try {
			json = new JSONObject(response);
			result_code = json.getInt("result_code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (result_code == 200) {
			flag = true;
		}
		return flag;
	}

	@Override
	public RechargeParams getRechargeParams() {
		Map<String, String> userIdMap = new HashMap<String, String>();
		// userId is put unconditionally. The data object of the Configs.getPayInfo reply becomes
		// RechargeParams, and null is returned when the reply is empty or data is unreadable.
		userIdMap.put("userId",
				SharedPreferencesHelper.getValueByKey(context, "userId"));
		String params = ConstructeParamsAndSendHttp.createParams(
				"Configs.getPayInfo", userIdMap, false, context);
		String payInfo = ConstructeParamsAndSendHttp.postJsonData(
				"http://app.mall.example/djks/call", params);
		if (StringUtils.isNotEmpty(payInfo)) {
			JSONObject json;
			try {
				json = new JSONObject(payInfo);
				JSONObject obj = json.getJSONObject("data");
				RechargeParams rparas = gson.fromJson(obj.toString(),
						RechargeParams.class);
				return rparas;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public Integer updateCart(String userId, List<Map<String, Object>> obj) {
		Map<String, String> map = new HashMap<String, String>();
		// -1 marks an empty reply; otherwise the result_code string is parsed, so "200" returns
		// 200.
		int result_code = -1;
		map.put("userId", userId);
		// A null list is left out of the request; otherwise the whole list is serialized to one
		// JSON string under list, e.g. one map {a=1} becomes [{"a":1}].
		if (obj != null) {
			map.put("list", gson.toJson(obj));
		}
		String params = ConstructeParamsAndSendHttp.createParams(
				"Carts.update", map, false, context);
		String respose = ConstructeParamsAndSendHttp.postJsonData(
				"http://app.mall.example/djks/call", params);
		if (StringUtils.isNotEmpty(respose)) {
			String values = JsonUtil.getValue(respose, "result_code");
			result_code = Integer.parseInt(values);
		}
		return result_code;
	}

	public double getShouYiCanPay(String specIds,String counts) {
		// Stays 0 when the reply is empty or data.shouyiCanPay cannot be read, which is also what
		// a real zero amount returns.
		double shouYiCanPay = 0;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId",
				SharedPreferencesHelper.getValueByKey(context, "userId"));
		// specIds and counts are passed through exactly as the caller formatted them, alongside
		// the stored userId.
		map.put("specIds", specIds);
		map.put("counts", counts);
		String url = "http://app.mall.example/djks/call";
		String urlParams = ConstructeParamsAndSendHttp.createParams(
				"MyOrders.shouyiCanPay", map, false, context);
		String respose = ConstructeParamsAndSendHttp.postJsonData(url,
				urlParams);
		if (StringUtils.isNotEmpty(respose)) {
			try {
				JSONObject json = new JSONObject(respose);
				JSONObject obj = json.getJSONObject("data");
				shouYiCanPay = obj.getDouble("shouyiCanPay");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return shouYiCanPay;
	}
}
