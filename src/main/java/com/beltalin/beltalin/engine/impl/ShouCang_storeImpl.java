/*
 * Fetches one page of the user's collected stores through "MyCollectss.storeList". Each element of
 * the nested data.data array is mapped to ShouCang_store_entity.data with Gson. The method always
 * returns a list, empty on failure. An empty reply also shows a network toast.
 */
package com.beltalin.beltalin.engine.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.engine.ShouCangStoreEngine;
import com.beltalin.beltalin.entity.ShouCang_store_entity;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouCang_storeImpl implements ShouCangStoreEngine {
    private Gson gson;
    private Context context;
    private JsonParser parser;

    public ShouCang_storeImpl(Context context) {
        gson = new Gson();
        parser = new JsonParser();
        this.context = context;
    }

    @Override
    public List<ShouCang_store_entity.data> getSC_store(String userId, String page, String pageSize) {
        String url = "http://app.shop.example/api/call";
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // Created before the request, so a failure returns an empty list rather than null.
        List<ShouCang_store_entity.data> list = new ArrayList<>();
        String params = ConstructeParamsAndSendHttp.createParams(
                "MyCollectss.storeList", map, false, context);
        String json_result = ConstructeParamsAndSendHttp.postJsonData(url,
                params);
        if (StringUtils.isNotEmpty(json_result)) {
            // The reply's "data" member is parsed again as an object, because the stores sit in
            // its own "data" array.
            String temp1 = JsonUtil.getValue(json_result, "data");
            try {
                JSONObject jsonObject = new JSONObject(temp1);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                List<String> apps = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    list.add(gson.fromJson(jsonObject1.toString(), ShouCang_store_entity.data.class));
                }
            } catch (JSONException e) {
                // Parse errors are only logged, with no toast, and any stores already mapped stay
                // in the list.
                e.printStackTrace();
            }
        }else{
            // Only an empty reply shows the toast, for 2000 ms, so this method must run where
            // context can show one.
            CustomToast.showToast(context,"请检查您的网络",2000);
        }
        return list;
    }
}
