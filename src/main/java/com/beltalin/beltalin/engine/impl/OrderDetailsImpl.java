/*
 * Fetches one order's details from the server and turns them into an OrderDetailsEntity.
 * getOrderDetailsEntity builds a "MyOrders.detail" request with ConstructeParamsAndSendHttp and
 * posts it. It then deserialises the reply's "data" object with Gson and rebuilds the orderGoods
 * list one element at a time. The static getValue and getValueByKey helpers read a single string
 * field from JSON text and return an empty string instead of throwing.
 */
package com.beltalin.beltalin.engine.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.engine.OrderDetailsEngine;
import com.beltalin.beltalin.entity.OrderDetailsEntity;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情接口
 */
public class OrderDetailsImpl implements OrderDetailsEngine {
    private Gson gson;
    private Context context;
    private JsonParser parser;
    public OrderDetailsImpl(Context context) {
        gson = new Gson();
        parser = new JsonParser();
        this.context = context;
    }

    /**
     * 根据json数据的关键字来获取 key对应的value
     */
    public static String getValueByKey(JSONObject obj, String key) {
        // Defaults to "" so that a missing key, or a value getString cannot read, gives an empty
        // string rather than null or an exception.
        String value = "";
        try {
            value = obj.has(key) ? obj.getString(key) : "";
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 解析json数据
     */
    public static String getValue(String json,String key){
        // Blank or malformed JSON also gives "", so a caller cannot tell an absent key from bad
        // input.
        String value = "";
        if (!StringUtils.isBlank(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                value = getValueByKey(jsonObject, key);
            } catch (JSONException e) {
            }
        }
        return value;
    }
    @Override
    public OrderDetailsEntity getOrderDetailsEntity(String userId,String orderId,String type) {
        // Starts as an empty entity, so a failed request or a failed parse returns a blank object,
        // never null.
        OrderDetailsEntity entity = new OrderDetailsEntity();
        String url = "http://app.shop.example/api/call";
        List<OrderDetailsEntity.orderGoods> list_og = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("orderId", orderId);
        // The request always sends the fixed value "buyer" here, whatever the type argument holds.
        map.put("type", "buyer");
        String params = ConstructeParamsAndSendHttp.createParams(
                "MyOrders.detail", map, false, context);
        String json_result = ConstructeParamsAndSendHttp
                .postJsonData(url, params);
        if (StringUtils.isNotEmpty(json_result)) {
            Gson gson = new Gson();
            try {
                JSONObject jsonObject = new JSONObject(json_result);
                JSONObject jo_data = jsonObject.getJSONObject("data");
                // The entity is replaced by Gson's result, and the loop below then overwrites its
                // orderGoods through setOrderGoods.
                entity = gson.fromJson(jo_data.toString(),OrderDetailsEntity.class);
                JSONArray jsonArray = jo_data.getJSONArray("orderGoods");
                for (int i = 0;i<jsonArray.length();i++){
                    list_og.add(gson.fromJson(jsonArray.get(i).toString(),OrderDetailsEntity.orderGoods.class));
                    // The same list is set again after every element, so after the loop the entity
                    // holds all parsed goods; with an empty array it keeps whatever Gson assigned.
                    entity.setOrderGoods(list_og);
                }
            } catch (JSONException e) {
            }
        }
        return entity;
    }
}
