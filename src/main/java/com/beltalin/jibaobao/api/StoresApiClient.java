/*
 * Calls the store API: one method fetches all store category lists, the other posts a comment with
 * optional image files. Parameters go through PostUtil.createParams, and replies are mapped with
 * Gson.
 */
package com.beltalin.jibaobao.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.beltalin.jibaobao.entity.Result;
import com.beltalin.jibaobao.entity.StoresCategoryList;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.service.StoresService;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.StringUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StoresApiClient implements StoresService {
	
	/**
	 * Message of the RuntimeException thrown when a comment reply cannot be mapped to Result.
	 */
	private static final String JSON_PARSE_ERROR = "json数据解析失败！";
	private Context context;
	private JsonParser parser;
	private Gson gson;
	public StoresApiClient(Context context) {
		this.context = context;
		this.gson = new Gson();
		this.parser = new JsonParser();
	}
	@Override
	public List<StoresCategoryList> getAllCategoryLists() {
		List<StoresCategoryList> list = null;
		String result = HttpUtil.post("http://app.example/api/call",
				PostUtil.createParams("Stores.allCategoryLists", null, false, context));
		JSONObject json = null;
		if (StringUtils.isNotEmpty(result)) {
			try {
				json = new JSONObject(result);
				// The reply is parsed twice: org.json checks that result_code is 200, then Gson's
				// parser extracts "data"; a missing result_code throws and is caught, giving null.
				if (json.getInt("result_code") == 200) {
					JsonElement elem = parser.parse(result).getAsJsonObject().get("data");
					list = gson.fromJson(elem, new StoresListTypeToken().getType());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	@Override
	public Result addComment(String userId, String storeId, String title,
			String content, String xingji, String anonymous,
			Map<String, File> imgs) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("storeId", storeId);
		// Title and content are omitted when empty; the other four fields are always sent.
		if (StringUtils.isNotEmpty(title))
			params.put("title", title);
		if (StringUtils.isNotEmpty(content))
			params.put("content", content);
		params.put("xingji", xingji);
		params.put("anonymous", anonymous);
		String paramsJson = PostUtil.createParams("Stores.addComments", params, false, context);
		String encodedParams = "";
		try {
			// If encoding fails, the empty string is posted as the parameters.
			encodedParams = URLEncoder.encode(paramsJson, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Result result = null;
		String resultJson = HttpUtil.postWithFiles("http://app.example/api/call", encodedParams, imgs);
		if (StringUtils.isNotEmpty(resultJson)) {
			try {
				// Unlike the category call, the whole reply is mapped to Result and a parse
				// failure is rethrown rather than returned as null; an empty reply still yields
				// null.
				result = gson.fromJson(resultJson, Result.class);
			} catch (Exception e) {
				throw new RuntimeException(JSON_PARSE_ERROR);
			}
		}
		return result;
	}

}
