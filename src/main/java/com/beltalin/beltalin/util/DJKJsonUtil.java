package com.beltalin.beltalin.util;

import com.beltalin.beltalin.entity.DJKCategory;
import com.beltalin.beltalin.entity.DJKJifenGoods;
import com.beltalin.beltalin.entity.DJKRegion;
import com.beltalin.beltalin.entity.DJKSelfCategory;
import com.beltalin.beltalin.entity.DJKSelfCategory2;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 解析接口返回的 data 内容（调用者已取出 data）
 */
public class DJKJsonUtil {

	private static final Gson GSON = new Gson();

	private static <T> T parse(String data, Type type, T empty) {
		if (data == null) {
			return empty;
		}
		try {
			T result = GSON.fromJson(data, type);
			return result == null ? empty : result;
		} catch (JsonParseException e) {
			return empty;
		}
	}

	/**
	 * 城市及其区域：data 为 {城市名: [区域, …]}，区域的 pid/pname 为所属城市
	 */
	public static Map<String, List<DJKRegion>> getCityAndRegins(String data) {
		Type type = new TypeToken<LinkedHashMap<String, List<DJKRegion>>>() {
		}.getType();
		return parse(data, type, new LinkedHashMap<String, List<DJKRegion>>());
	}

	/**
	 * 区域自营的商品分类
	 */
	public static List<DJKCategory> getGoodsCategoryList(String data) {
		Type type = new TypeToken<ArrayList<DJKCategory>>() {
		}.getType();
		return parse(data, type, new ArrayList<DJKCategory>());
	}

	/**
	 * 自营分类（标签页）
	 */
	public static List<DJKSelfCategory> getSelfCategorys(String data) {
		Type type = new TypeToken<ArrayList<DJKSelfCategory>>() {
		}.getType();
		return parse(data, type, new ArrayList<DJKSelfCategory>());
	}

	/**
	 * 自营分类下的栏目
	 */
	public static List<DJKSelfCategory2> getDJKSelfCategory2s(String data) {
		Type type = new TypeToken<ArrayList<DJKSelfCategory2>>() {
		}.getType();
		return parse(data, type, new ArrayList<DJKSelfCategory2>());
	}

	/**
	 * 积分商品
	 */
	public static List<DJKJifenGoods> getDJKJifenGoodsList(String data) {
		Type type = new TypeToken<ArrayList<DJKJifenGoods>>() {
		}.getType();
		return parse(data, type, new ArrayList<DJKJifenGoods>());
	}

	/**
	 * 属性的可选值，def_value 中以逗号分隔
	 */
	public static String[] getAttrValues(String values) {
		if (values == null || values.trim().length() == 0) {
			return new String[0];
		}
		return values.split(",");
	}
}
