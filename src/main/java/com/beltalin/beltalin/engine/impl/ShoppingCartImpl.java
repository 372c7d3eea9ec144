/*
 * Keeps the shopping cart in step between a local ShoppingCartDao store and the server. A cart is
 * a map from store id to that store's GoodsOrderDetail lines. With no userId, the methods work on
 * the local store only. With a userId, they send the local cart, serialised by getStringFromMap,
 * to "Carts.saveOrGet" and take the server's cart back through parseFromString. Deletions always
 * hit the local store first and reach the server only for a logged-in user; collecting checked
 * goods and guessing favourites from recent browsing are also here.
 */
package com.beltalin.beltalin.engine.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.db.BrowseHistoryDao;
import com.beltalin.beltalin.db.ShoppingCartDao;
import com.beltalin.beltalin.engine.ShoppingCartEngine;
import com.beltalin.beltalin.entity.Favorites;
import com.beltalin.beltalin.entity.GoodsOrderDetail;
import com.beltalin.beltalin.entity.Result;
import com.beltalin.beltalin.entity.ShoppingCart;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartImpl implements ShoppingCartEngine {
    private Context mContext;
    private Gson gson;
    private JsonParser parser;
    /**
     * DAO shared by addCarts; getCarts and deleteLocal create their own ShoppingCartDao instead.
     */
    private ShoppingCartDao dao;

    public ShoppingCartImpl(Context context) {
        mContext = context;
        gson = new Gson();
        parser = new JsonParser();
        dao = new ShoppingCartDao(context);
    }

    @Override
    public Map<String, List<GoodsOrderDetail>> getCarts(String userId) {
        Map<String, List<GoodsOrderDetail>> data = null;
        // The local cart is read first; without a userId it is returned unchanged.
        data = new ShoppingCartDao(mContext).queryAll();
        if (!TextUtils.isEmpty(userId)) {
            String url = "http://app.shop.example/api/call";

            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);
            // The whole local cart is uploaded under "map", and is left out when it serialises to
            // an empty string.
            String jsonData = getStringFromMap(data);
            if (!TextUtils.isEmpty(jsonData)) {
                map.put("map", jsonData);
            }
            String params = ConstructeParamsAndSendHttp.createParams("Carts.saveOrGet", map, false,
                    mContext);
            String json_result = ConstructeParamsAndSendHttp.postJsonData(url, params);
            // The server's cart replaces the local one as the result; an empty reply makes the
            // result null rather than the local cart.
            data = parseFromString(json_result);
        }
        return data;
    }

    @Override
    public Result addCarts(String userId, String data) {
        // Preset to failure (code 0), so every path that does not succeed returns it: a null
        // detail, a failed insert, or an empty or unparseable reply.
        Result ret = new Result();
        ret.setResult_code(0);
        ret.setMsg("购物车添加失败！");
        // data is one GoodsOrderDetail as JSON; malformed text makes Gson throw out of this
        // method.
        GoodsOrderDetail goodsOrderDetail = gson.fromJson(data, GoodsOrderDetail.class);
        if (goodsOrderDetail != null) {
            if (TextUtils.isEmpty(userId)) {
                // A positive insert result is the only success test for a guest add.
                if (dao.insert(goodsOrderDetail) > 0) {
                    ret = new Result();
                    ret.setResult_code(200);
                    ret.setMsg("购物车添加成功！");
                    ShoppingCart shoppingCart = ShoppingCart.newInstance();
                    shoppingCart.setCount(dao.queryCount());
                }
            } else {
                String url = "http://app.shop.example/api/call";
                String storeId = "";
                // A logged-in add appends the new line to the local cart under its storeId and
                // sends the whole cart. For example, local {"s1":[a]} plus item b of store "s2" is
                // sent as {"s1":[a],"s2":[b]}.
                Map<String, List<GoodsOrderDetail>> map = dao.queryAll();
                if (map == null) {
                    map = new HashMap<>();
                }
                storeId = goodsOrderDetail.storeId;
                if (map.containsKey(storeId)) {
                    map.get(storeId).add(goodsOrderDetail);
                } else {
                    List<GoodsOrderDetail> goodsOrderDetails = new ArrayList<>();
                    goodsOrderDetails.add(goodsOrderDetail);
                    map.put(goodsOrderDetail.storeId, goodsOrderDetails);
                }
                Map<String, String> parames = new HashMap<>();
                parames.put("userId", userId);
                parames.put("map", getStringFromMap(map));
                String params = ConstructeParamsAndSendHttp.createParams("Carts.saveOrGet", parames, false,
                        mContext);
                // Posted through HttpUtil.post rather than postJsonData, unlike the other calls
                // here.
                String result = HttpUtil.post(url, params);
                if (StringUtils.isNotEmpty(result)) {
                    try {
                        JSONObject jsob = new JSONObject(result);
                        // The server's code and msg overwrite the preset failure values.
                        ret.setResult_code(jsob.getInt("result_code"));
                        ret.setMsg(jsob.getString("msg"));
                        //更新本地购物车数据
                        if (jsob.getInt("result_code") == 200) {
                            // On 200, the reply's data holds the server's cart; it becomes the
                            // ShoppingCart data and is also passed to dao.deleteMore.
                            Map<String, List<GoodsOrderDetail>> parsered = parseFromString(result);
                            if (parsered != null) {
                                ShoppingCart shoppingCart = ShoppingCart.newInstance();
                                shoppingCart.setCartData(parsered);
                            }
                            dao.deleteMore(parsered);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Reads a reply's "data" member as a map from storeId to goods. Returns null for empty text or
     * a missing data member. Text that is not a JSON object makes the parser throw, and nothing
     * here catches it.
     */
    public Map<String, List<GoodsOrderDetail>> parseFromString(String json) {
        Map<String, List<GoodsOrderDetail>> map = null;
        if (!TextUtils.isEmpty(json)) {
            JsonObject obj = parser.parse(json).getAsJsonObject();
            JsonElement jsonElement = obj.get("data");
            if (jsonElement != null) {
                map = gson.fromJson(jsonElement, new TypeToken<Map<String, List<GoodsOrderDetail>>>() {
                }.getType());
            }
        }
        return map;
    }

    @Override
    public Result delete(String userId, List<Map<String, String>> goods) {
        // Local deletion runs first and always reports code 200; for a logged-in user, the
        // server's msg and code then overwrite that result.
        Result ret = deleteLocal(goods);
        if (!TextUtils.isEmpty(userId)) {
            String url = "http://app.shop.example/api/call";
            Map<String, String> parames = new HashMap<>();
            parames.put("userId", userId);
            // Each goods entry needs at least storeId and specId; the whole list is sent as one
            // JSON array.
            parames.put("list", gson.toJson(goods));
            String params = ConstructeParamsAndSendHttp.createParams("Carts.delete", parames, false,
                    mContext);
            String result = ConstructeParamsAndSendHttp.postJsonData(url, params);
            if (StringUtils.isNotEmpty(result)) {
                try {
                    JSONObject jsob = new JSONObject(result);
                    ret.setMsg(jsob.getString("msg"));
                    ret.setResult_code(jsob.getInt("result_code"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }


    @Override
    public Result collect(String userId, Map<String, List<GoodsOrderDetail>> cartData) {
        // Stays null when the reply is empty or is not valid JSON.
        Result ret = null;
        String objId = "";
        String type = "1";
        List<Map<String, String>> goods = new ArrayList<>();
        // Only lines with isEditGoodsChecked set are collected, and their goodsIds are joined with
        // commas; checked goods 5 and 9 give "5,9". If nothing is checked, objectId is sent empty.
        for (Map.Entry<String, List<GoodsOrderDetail>> item : cartData.entrySet()) {
            List<GoodsOrderDetail> value = item.getValue();
            for (GoodsOrderDetail detail : value) {
                if (detail.isEditGoodsChecked) {
                    if (!TextUtils.isEmpty(objId)) {
                        objId += ",";
                    }
                    objId += detail.goodsId;
                }
            }
        }
        String url = "http://app.shop.example/api/call";
        Map<String, String> parames = new HashMap<>();
        parames.put("userId", userId);
        parames.put("type", String.valueOf(type));
        parames.put("objectId", objId);
        String params = ConstructeParamsAndSendHttp.createParams("MyCollectss.collect", parames, false,
                mContext);
        String result = ConstructeParamsAndSendHttp.postJsonData(url, params);
        if (StringUtils.isNotEmpty(result)) {
            try {
                JSONObject jsob = new JSONObject(result);
                ret = new Result();
                ret.setMsg(jsob.getString("msg"));
                ret.setResult_code(jsob.getInt("result_code"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public Map<String, List<Favorites>> getLikes() {
        Map<String, List<Favorites>> favoriteMap = null;
        String url = "http://app.shop.example/api/call";
        BrowseHistoryDao goodsDao = new BrowseHistoryDao(mContext);
        // The comma-joined ids of the last ten browsed goods drive the guess; with no history,
        // goodsIds is empty.
        String goodIds = getOrderIds(goodsDao.queryLastTen());
        Map<String, String> parames = new HashMap<>();
        parames.put("goodsIds", goodIds);
        String params = ConstructeParamsAndSendHttp.createParams("Carts.guessFavorites", parames, false,
                mContext);
        String result = ConstructeParamsAndSendHttp.postJsonData(url, params);
        if (StringUtils.isNotEmpty(result)) {
            // A reply that is not a JSON object throws out of getLikes, and a missing data member
            // returns null.
            JsonObject obj = parser.parse(result).getAsJsonObject();
            JsonElement dataElement = obj.get("data");
            if (dataElement != null) {
                favoriteMap = gson.fromJson(dataElement,
                        new TypeToken<Map<String, List<Favorites>>>() {
                        }.getType());
            }
        }
        return favoriteMap;
    }

    /**
     * 将id列表用逗号拼接
     */
    private String getOrderIds(List<String> orderList) {
        // A comma goes before every id except the first, so ["3","7","8"] gives "3,7,8" and an
        // empty list gives "".
        StringBuffer sb = new StringBuffer();
        for (String ids : orderList) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(ids);
        }
        return sb.toString();
    }

    /**
     * Removes each entry from the local store by its storeId and specId, and always returns code
     * 200 whatever the DAO did.
     */
    public Result deleteLocal(List<Map<String, String>> goods) {
        Result ret = new Result();
        ret.setMsg("删除购物车成功");
        ret.setResult_code(200);
        ShoppingCartDao dao = new ShoppingCartDao(mContext);
        for (Map<String, String> item : goods) {
            String specId = item.get("specId");
            dao.delete(item.get("storeId"), specId);
        }
        return ret;
    }

    /**
     * Flattens a cart into upload JSON in which each store id maps to a list of {specId, number,
     * lastTime}, all as strings. Every line gets the same lastTime, the time this call started.
     * For example, store "s1" with spec 12 and number 2 gives
     * {"s1":[{"specId":"12","number":"2","lastTime":"…"}]}.
     */
    public static String getStringFromMap(Map<String, List<GoodsOrderDetail>> data) {
        String jsonStr = "";
        long curTime = System.currentTimeMillis();
        Map<String, List<Map<String, String>>> map = new HashMap<>();
        for (Map.Entry<String, List<GoodsOrderDetail>> item : data.entrySet()) {
            List<GoodsOrderDetail> value = item.getValue();
            List<Map<String, String>> goodsList = new ArrayList<>();
            for (GoodsOrderDetail detail : value) {
                Map<String, String> temp = new HashMap<>();
                temp.put("specId", detail.specId);
                temp.put("number", String.valueOf(detail.number));
                temp.put("lastTime", String.valueOf(curTime));
                goodsList.add(temp);
            }
            map.put(item.getKey(), goodsList);
        }
        if (map != null) {
            Gson gson = new Gson();
            jsonStr = gson.toJson(map);
        }
        return jsonStr;
    }

    /**
     * Counts lines, not units: two lines with quantity 3 each add 2.
     */
    public static int getCartCount(Map<String, List<GoodsOrderDetail>> carts) {
        int count = 0;
        for (List<GoodsOrderDetail> item : carts.values()) {
            count += item.size();
        }
        return count;
    }

}
