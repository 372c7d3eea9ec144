/*
 * Calls one shop endpoint to list orders and to post a review with image files, and hands deletion
 * and receipt confirmation to a new OrderImpl each time. Request bodies come from
 * ConstructeParamsAndSendHttp.createParams, given an action name and a parameter map. Replies are
 * parsed with the Gson instance kept per uploader. getOrders and the review upload return null
 * when the reply is empty or cannot be parsed, so callers must check for null.
 */
package com.beltalin.jibaobao.api;

import android.content.Context;

import com.beltalin.beltalin.engine.impl.OrderImpl;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.entity.Order;
import com.beltalin.jibaobao.entity.Result;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单接口：订单列表、删除、确认收货、带图评论
 */
public class MultipartUploader {

	private static final String URL = "http://app.shop.example/api/call";
	private Context context;
	private Gson gson;

	public MultipartUploader(Context context) {
		this.context = context;
		this.gson = new Gson();
	}

	/* 订单列表，应答 data.data 为订单数组 */
	public List<Order> getOrders(String userId, String page, String status) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("fromPage", page);
		params.put("status", status);
		// post returns the reply body directly, so this call waits on the network.
		String result = HttpUtil.post(URL,
				ConstructeParamsAndSendHttp.createParams("MyOrders.list", params, false, context));
		List<Order> list = null;
		if (StringUtils.isNotEmpty(result)) {
			try {
				// Reads data.data from a reply shaped like {"data":{"data":[...]}}. If the outer
				// data is missing the list stays null, and a reply that is not a JSON object
				// throws and is caught below.
				JsonObject data = new JsonParser().parse(result).getAsJsonObject().getAsJsonObject("data");
				JsonElement orders = data == null ? null : data.get("data");
				if (orders != null)
					list = gson.fromJson(orders, new TypeToken<List<Order>>() {
					}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/* 删除订单（即 OrderImpl.deleteOrder），orderIds 以逗号分隔 */
	public Boolean deleteOrders(String userId, String orderIds) {
		return new OrderImpl(context).deleteOrder(userId, orderIds);
	}

	/* 确认收货（即 OrderImpl.checkReceive） */
	public Result upload(String userId, String orderId, String payPassword) {
		return new OrderImpl(context).checkReceive(userId, orderId, payPassword);
	}

	/* 发表评论，图片以文件上传 */
	public Result upload(String orderId, String goodsId, String shopId, String effectScore, String content,
			String type, Map<String, File> files) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", AppConfig.userId);
		params.put("orderId", orderId);
		params.put("goodsId", goodsId);
		params.put("storeId", shopId);
		params.put("xingji", effectScore);
		params.put("content", content);
		params.put("type", type);
		// If encoding fails, the empty string is sent.
		String encoded = "";
		try {
			// Unlike getOrders, the parameter string is URL-encoded as UTF-8 before it goes out
			// with the files, e.g. "=" becomes "%3D".
			encoded = URLEncoder.encode(
					ConstructeParamsAndSendHttp.createParams("MyOrders.evaluate", params, false, context), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = HttpUtil.postWithFiles(URL, encoded, files);
		Result resultInfo = null;
		if (StringUtils.isNotEmpty(result)) {
			try {
				resultInfo = gson.fromJson(result, Result.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultInfo;
	}

}
