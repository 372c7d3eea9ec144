/*
 * Handles the buyer-side order calls: listing, deleting, cancelling, confirming receipt and
 * evaluating. Each method fills a string map, turns it into a request body with
 * ConstructeParamsAndSendHttp.createParams under a method name such as "MyOrders.list", posts it
 * and parses the reply with the shared Gson or JsonParser. An empty reply gives false or null. A
 * reply that cannot be parsed raises a RuntimeException carrying MSG_ERROR, except in deleteOrder,
 * which logs the error and returns false. evaluateOrder differs from the others: its parameters go
 * URL-encoded in the query string and its files go as a multipart body.
 */
package com.beltalin.beltalin.engine.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.beltalin.jibaobao.net.MultipartUtil;
import com.beltalin.jibaobao.entity.Result;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.engine.OrderEngine;
import com.beltalin.beltalin.entity.OrderEntity;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderImpl implements OrderEngine {
    /**
     * Message of the RuntimeException thrown when a reply cannot be parsed into a Result or an
     * order list.
     */
    private static final String MSG_ERROR = "json数据解析失败！";

    private Context mContext;
    private Gson gson;
    private JsonParser parser;

    public OrderImpl(Context context) {
        mContext = context;
        gson = new Gson();
        parser = new JsonParser();
    }



    @Override
    public boolean deleteOrder(String userId,String orderIds) {
        String url = "http://app.shop.example/api/call";
        // Stays false when the reply is empty, has no numeric result_code, or has any code other
        // than 200.
        boolean isDelete = false;
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("orderIds", orderIds);
        map.put("type", "buyer");
        String params = ConstructeParamsAndSendHttp.createParams(
                "MyOrders.deleteOrder", map, false, mContext);
        String json_result = ConstructeParamsAndSendHttp.postJsonData(url,
                params);

        if(StringUtils.isNotEmpty(json_result)){
            try {
                JSONObject jsob = new JSONObject(json_result);
                int status = jsob.getInt("result_code");
                // Only result_code 200 counts as success; a missing or non-numeric code throws,
                // and the catch below only logs it.
                if(status==200){
                    isDelete = true;
                }

            }  catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDelete;
    }

    @Override
    public Result evaluateOrder(String userId,String orderId,String recId,String msg,String xingji,String anonymous,Map<String,File>files) {
        String url = "http://app.shop.example/api/call";
        Result resultInfo = null;
        // 待编码的参数
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("orderId", orderId);
        // content is left out of the map when msg is null or empty, rather than being sent blank.
        if(StringUtils.isNotEmpty(msg)){
            params.put("content", msg);
        }

        params.put("recId", recId);
        params.put("xingji", xingji);
        params.put("anonymous", anonymous);

        String paramsJson = ConstructeParamsAndSendHttp.createParams(
                "MyOrders.evaluate", params, false, mContext);

        String encodedParams = "";
        // 对上传的数据进行编码
        try {
            // The JSON parameter string travels in the query string beside the multipart body, so
            // it is URL-encoded first; if encoding fails, data= is sent empty.
            encodedParams = URLEncoder.encode(paramsJson, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String uploadUrl = url + "?data=" + encodedParams;
        // 发送评论请求
        String result = MultipartUtil.postMultipart(files, uploadUrl);
        if(StringUtils.isNotEmpty(result)){
            try {
                resultInfo = gson.fromJson(result, Result.class);
            } catch (Exception e) {
                throw new RuntimeException(MSG_ERROR);
            }
        }
        return resultInfo;
    }

    @Override
    public Result cancelOrder(String userId,String orderId) {
        String url = "http://app.shop.example/api/call";
        Result resultInfo = null;
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("orderId", orderId);
        map.put("type", "buyer");
        String params = ConstructeParamsAndSendHttp.createParams(
                "MyOrders.cancleOrder", map, false, mContext);
        String json_result = ConstructeParamsAndSendHttp.postJsonData(url,
                params);
        if(StringUtils.isNotEmpty(json_result)){
            try {
                // A non-empty reply that Gson cannot map to Result becomes a RuntimeException; an
                // empty reply returns null.
                resultInfo = gson.fromJson(json_result, Result.class);
            } catch (Exception e) {
                throw new RuntimeException(MSG_ERROR);
            }
        }
        return resultInfo;
    }

    @Override
    public Result checkReceive(String userId,String orderId,String payPassword) {
        String url = "http://app.shop.example/api/call";
        Result resultInfo = null;
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        try {
            // orderId and payPassword are DES-encoded with DESUtil before sending. If encoding
            // throws, that field and any later one are missing from the map, and the request is
            // still sent.
            map.put("orderId",	DESUtil.encode(orderId,"YOUR_DES_KEY"));
            map.put("payPassword", DESUtil.encode(payPassword,"YOUR_DES_KEY"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String params = ConstructeParamsAndSendHttp.createParams(
                "MyOrders.confirmReceive", map, false, mContext);
        String json_result = ConstructeParamsAndSendHttp.postJsonData(url,
                params);
        if(StringUtils.isNotEmpty(json_result)){
            try {
                resultInfo = gson.fromJson(json_result, Result.class);
            } catch (Exception e) {
                throw new RuntimeException(MSG_ERROR);
            }
        }
        return resultInfo;
    }

    @Override
    public List<OrderEntity> getOrderList(String userId,String fromPage,String status) {
        String url = "http://app.shop.example/api/call";
        // Stays null when the reply is empty or has no data.data, so callers must handle null as
        // well as an empty list.
        List<OrderEntity> list = null;
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // fromPage and status are added only when non-empty, so the server finds them absent
        // rather than blank.
        if(StringUtils.isNotEmpty(fromPage)){
            map.put("fromPage", fromPage);
        }
        if(StringUtils.isNotEmpty(status)){
            map.put("status", status);
        }
        String params = ConstructeParamsAndSendHttp.createParams(
                "MyOrders.list", map, false, mContext);
        String json_result = ConstructeParamsAndSendHttp.postJsonData(url,
                params);
        if (StringUtils.isNotEmpty(json_result)) {
            JsonElement dataElement = null;
            try {
                // The list sits two levels deep, as in {"data":{"data":[...]}}; any other shape,
                // including a non-object reply, ends in the MSG_ERROR exception.
                JsonObject obj = parser.parse(json_result).getAsJsonObject();
                JsonObject dataObj = obj.getAsJsonObject("data");
                if (dataObj != null) {
                    dataElement = dataObj.get("data");
                    if (dataElement != null) {
                        list = gson.fromJson(dataElement,
                                new TypeToken<List<OrderEntity>>() {
                                }.getType());
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(MSG_ERROR);
            }
        }
        return list;
    }

}
