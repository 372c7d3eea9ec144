/*
 * Loads goods categories from the remote call endpoint and turns a JSON array string into goods
 * objects, using one Gson and one JsonParser built per instance. getGoodsCategory posts a request
 * built by createParams. getGoodsList does no network work and only parses a string the caller
 * already holds.
 */
package com.beltalin.beltalin.engine.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.engine.GoodsEngine;
import com.beltalin.beltalin.entity.DJKGoods;
import com.beltalin.beltalin.entity.GoodsCategory;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GoodsImpl implements GoodsEngine {
	
	private Context mContext;
	private Gson gson;
	private JsonParser parser;
	
	public GoodsImpl(Context mContext) {
		this.mContext = mContext;
		gson = new Gson();
		parser = new JsonParser();
	}

	@Override
	public void getGoodsDetail(String goodsId) {

	}

	@Override
	public List<GoodsCategory> getGoodsCategory() {
		List<GoodsCategory> cateList = null;
		String params = ConstructeParamsAndSendHttp.createParams("Goods.goodsCategory", null, false, mContext);
		// Posts through HttpUtil rather than postJsonData. Returns null on an empty reply, a
		// missing data field or malformed JSON.
		String response =  HttpUtil.post("http://app.mall.example/djks/call", params);
		if (StringUtils.isNotEmpty(response)) {
			try {
				JsonElement array = parser.parse(response).getAsJsonObject().get("data");
				if (array != null) {
				cateList = gson.fromJson(array, new TypeToken<List<GoodsCategory>>(){}.getType());
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		
		return cateList;
	}

	@Override
	public List<DJKGoods> getGoodsList(String response) {
		// Any exception silently stops parsing, so the list keeps only the goods read before it.
		// Input that is not a JSON array gives an empty list.
		List<DJKGoods> goodsList = new ArrayList<DJKGoods>();
		try {
			JSONArray array = new JSONArray(response);
			for(int i = 0; i < array.length(); i++) {
				DJKGoods good = gson.fromJson(array.get(i).toString(), DJKGoods.class);
				goodsList.add(good);
			}
		} catch (Exception e) {

		}
		
		return goodsList;
	}
	
	

}
