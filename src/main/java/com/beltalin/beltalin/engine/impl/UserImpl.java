/*
 * Implements DJKUser by posting form parameters to a fixed HTTP endpoint and mapping the "data"
 * member of the JSON reply onto entity objects with Gson. The constructor creates one Gson and one
 * JsonParser, and each call reuses them. The Context is passed on to PostUtil when the request
 * parameters are built.
 */
package com.beltalin.beltalin.engine.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.engine.DJKUser;
import com.beltalin.beltalin.entity.DJkUserInfo;
import com.beltalin.beltalin.entity.DjkAddress;

import java.util.HashMap;
import java.util.Map;

public class UserImpl implements DJKUser {

	private Context context;
	private Gson gson;
	private JsonParser parser;

	public UserImpl(Context context) {
		this.context = context;
		gson = new Gson();
		parser = new JsonParser();
	}

	@Override
	public DJkUserInfo getUserInfo(String userId) {
		return null;
	}

	/**
	 * 返回某UserId中的单个地址，UserId 必传。
	 */
	@Override
	public DjkAddress getSingleAddress(String userId) {
		DjkAddress address = null;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		// HttpUtil.post hands back the reply as a string, so the request runs on the calling
		// thread; userId is the only parameter sent with the MyAddress.getSingleAddress call.
		String result = HttpUtil.post("http://app.shop.example/djks/call",
				PostUtil.createParams("MyAddress.getSingleAddress", map, false,
						context));
		// An empty reply, or a reply with no "data" member, leaves address null, so callers must
		// handle a null result.
		if (StringUtils.isNotEmpty(result)) {
			JsonObject obj = parser.parse(result).getAsJsonObject();
			JsonElement element = obj.get("data");
			if (element != null) {
				address = gson.fromJson(element, DjkAddress.class);
			}
		}
		return address;
	}

}
