package com.beltalin.beltalin.util;

import com.beltalin.beltalin.entity.DJKCategory;
import com.beltalin.beltalin.entity.DJKJifenGoods;
import com.beltalin.beltalin.entity.DJKRegion;
import com.beltalin.beltalin.entity.DJKSelfCategory;
import com.beltalin.beltalin.entity.DJKSelfCategory2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 把接口返回的 data 文字解析成商城的实体。
 */
public class DJKJsonUtil {

	private static final Gson GSON = new Gson();

	private static <T> List<T> list(String data, TypeToken<List<T>> type) {
		if (data == null || data.trim().length() == 0) {
			return new ArrayList<T>();
		}
		List<T> result = GSON.fromJson(data, type.getType());
		return result == null ? new ArrayList<T>() : result;
	}

	public static List<DJKCategory> getGoodsCategoryList(String data) {
		return list(data, new TypeToken<List<DJKCategory>>() {
		});
	}

	public static List<DJKSelfCategory> getSelfCategorys(String data) {
		return list(data, new TypeToken<List<DJKSelfCategory>>() {
		});
	}

	public static List<DJKSelfCategory2> getDJKSelfCategory2s(String data) {
		return list(data, new TypeToken<List<DJKSelfCategory2>>() {
		});
	}

	public static List<DJKJifenGoods> getDJKJifenGoodsList(String data) {
		return list(data, new TypeToken<List<DJKJifenGoods>>() {
		});
	}

	/** data 是以城市名为键、该城市各区为值的对象 */
	public static Map<String, List<DJKRegion>> getCityAndRegins(String data) {
		if (data == null || data.trim().length() == 0) {
			return new LinkedHashMap<String, List<DJKRegion>>();
		}
		Map<String, List<DJKRegion>> map = GSON.fromJson(data,
				new TypeToken<LinkedHashMap<String, List<DJKRegion>>>() {
				}.getType());
		return map == null ? new LinkedHashMap<String, List<DJKRegion>>() : map;
	}

	/** 属性的可选值，以逗号或换行分隔 */
	public static String[] getAttrValues(String defValue) {
		List<String> values = new ArrayList<String>();
		if (defValue != null) {
			for (String value : defValue.split("[,，\\r\\n|]+")) {
				if (value.trim().length() > 0) {
					values.add(value.trim());
				}
			}
		}
		return values.toArray(new String[values.size()]);
	}
}
