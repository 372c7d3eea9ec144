/*
 * Reads a two-level category tree from a local SQLite file and calls the remote API for coupon
 * detail, the default address, comments, specs and goods search. Each remote method builds a
 * parameter map and passes it with a method name through post. It then parses the text answer with
 * Gson and returns null when the answer is empty or cannot be parsed.
 */
package com.beltalin.jibaobao.api;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.entity.Comment;
import com.beltalin.jibaobao.entity.CouponDetail;
import com.beltalin.jibaobao.entity.Goods;
import com.beltalin.jibaobao.entity.GoodsSpecs;
import com.beltalin.jibaobao.entity.MyAddress;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类（读本地 jibaobao.db）与商品、代金券、评论、规格、默认地址接口
 */
public class CategoryDao {

	private static final String URL = "http://app.shop.example/api/call";
	/* 由 Activity_Welcome 从 assets 复制来的分类库 */
	private static final String DB_NAME = "jibaobao.db";
	/**
	 * Rows must carry the parent_id, cate_id, cate_name and sort_order columns, the four this
	 * class reads.
	 */
	private static final String TABLE = "ecm_scategory";
	private Context context;
	private Gson gson;
	private JsonParser parser;

	public CategoryDao(Context context) {
		this.context = context;
		this.gson = new Gson();
		this.parser = new JsonParser();
	}

	/**
	 * 父分类 parentId 下的各子分类（按名称分组）及其下级分类，每项为 {parent_id, cate_id, cate_name}
	 */
	public Map<String, List<String[]>> queryCategories(String parentId) {
		Map<String, List<String[]>> map = new LinkedHashMap<String, List<String[]>>();
		// The file is opened by name in app-private storage. The table must already be in it,
		// because a newly created empty file makes the query throw.
		SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		try {
			Cursor groups = db.query(TABLE, new String[] { "cate_id", "cate_name" }, "parent_id=?",
					new String[] { parentId }, null, null, "sort_order");
			// This builds two levels: each direct child of parentId becomes a key, and that
			// child's own children become its value. For example, parentId "1" with children A (id
			// 5) and B (id 6) gives {"A": rows whose parent_id is 5, "B": rows whose parent_id is
			// 6}. A group with no children maps to an empty list, and LinkedHashMap keeps the
			// groups in sort_order.
			while (groups.moveToNext()) {
				List<String[]> children = new ArrayList<String[]>();
				Cursor cursor = db.query(TABLE, new String[] { "parent_id", "cate_id", "cate_name" }, "parent_id=?",
						new String[] { groups.getString(0) }, null, null, "sort_order");
				while (cursor.moveToNext()) {
					children.add(new String[] { cursor.getString(0), cursor.getString(1), cursor.getString(2) });
				}
				cursor.close();
				// Keys are names, so when two groups share a name, only the later group's children
				// are kept.
				map.put(groups.getString(1), children);
			}
			groups.close();
		} finally {
			// The database is closed even if a query throws; the exception still reaches the
			// caller.
			db.close();
		}
		return map;
	}

	/**
	 * 代金券详情；ConponJson 为整个应答（图文详情页读其中的 data）
	 */
	public CouponDetail getCouponDetail(String goodsId, String userId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("goodsId", goodsId);
		params.put("userId", userId);
		String result = post("Goods.couponDetail", params);
		CouponDetail detail = null;
		if (StringUtils.isNotEmpty(result)) {
			try {
				JsonObject obj = parser.parse(result).getAsJsonObject();
				JsonElement data = obj.get("data");
				// A missing or non-object data field still yields an empty CouponDetail, so the
				// caller can read result_code.
				detail = data != null && data.isJsonObject() ? gson.fromJson(data, CouponDetail.class) : new CouponDetail();
				// If result_code is absent or not a number, the exception is caught and the partly
				// filled detail is returned without ConponJson.
				detail.result_code = obj.get("result_code").getAsInt();
				detail.ConponJson = result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// null means the answer was empty or did not parse as a JSON object.
		return detail;
	}

	/* 当前用户的默认收货地址 */
	public MyAddress getDefaultAddress() {
		Map<String, String> params = new HashMap<String, String>();
		// AppConfig.userId is read at call time, so it must be set before this method runs.
		params.put("userId", AppConfig.userId);
		String result = post("MyAddress.getSingleAddress", params);
		MyAddress address = null;
		if (StringUtils.isNotEmpty(result)) {
			try {
				JsonElement data = parser.parse(result).getAsJsonObject().get("data");
				if (data != null && data.isJsonObject())
					address = gson.fromJson(data, MyAddress.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return address;
	}

	/* 商品评论 */
	public List<Comment> fetchComments(String goodsId, String page, String pageSize) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("goodsId", goodsId);
		params.put("page", page);
		params.put("pageSize", pageSize);
		String result = post("Goods.comments", params);
		// Parsing is left to JsonUtil.getComment; this method itself returns null only for an
		// empty answer.
		return StringUtils.isNotEmpty(result) ? JsonUtil.getComment(result) : null;
	}

	/* 同 fetchComments */
	public List<Comment> getComments(String goodsId, String page, String pageSize) {
		return fetchComments(goodsId, page, pageSize);
	}

	/* 商品规格，键为规格 id，按应答顺序 */
	public Map<String, GoodsSpecs> getGoodsSpecs(String goodsId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("goodsId", goodsId);
		String result = post("Goods.specs", params);
		Map<String, GoodsSpecs> specs = null;
		if (StringUtils.isNotEmpty(result)) {
			try {
				JsonElement data = parser.parse(result).getAsJsonObject().get("data");
				// The TypeToken asks Gson for a LinkedHashMap, so spec ids stay in the order the
				// answer lists them.
				if (data != null && data.isJsonObject())
					specs = gson.fromJson(data, new TypeToken<LinkedHashMap<String, GoodsSpecs>>() {
					}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return specs;
	}

	/* 商品搜索，应答 data 为 {pageSize, data:[商品]} */
	public Goods fetchGoods(String cateId, String sortType, String keyword, String startPrice, String endPrice,
			String filterType, String page, String pageSize) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cateId", cateId);
		params.put("sortType", sortType);
		// Some parameter names differ from the argument names: keyword is sent as "keywords" and
		// filterType as "order".
		params.put("keywords", keyword);
		params.put("startPrice", startPrice);
		params.put("endPrice", endPrice);
		params.put("order", filterType);
		params.put("page", page);
		params.put("pageSize", pageSize);
		String result = post("Goods.list", params);
		Goods goods = null;
		if (StringUtils.isNotEmpty(result)) {
			try {
				JsonElement data = parser.parse(result).getAsJsonObject().get("data");
				if (data != null && data.isJsonObject())
					goods = gson.fromJson(data, Goods.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return goods;
	}

	private String post(String method, Map<String, String> params) {
		// Every remote call goes to the one fixed URL; createParams packs the method name together
		// with the parameter map.
		return HttpUtil.post(URL, ConstructeParamsAndSendHttp.createParams(method, params, false, context));
	}

}
