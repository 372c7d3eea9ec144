/*
 * Turns API response strings into values and entities. String lookups use org.json and fall back
 * to an empty string. Entity parsing uses one shared Gson and first unwraps the payload through
 * dataOf. dataOf accepts either a whole response carrying result_code, whose data member it takes,
 * or a data string already taken out. Single-object getters go through objectOf and return null
 * when nothing usable is there. List getters go through listOf, which also accepts a paged
 * wrapper, and return an empty list instead of null.
 */
package com.beltalin.jibaobao.util;

import com.beltalin.jibaobao.entity.BankCardChannel;
import com.beltalin.jibaobao.entity.BankCardEntity;
import com.beltalin.jibaobao.entity.CZDetailInfo;
import com.beltalin.jibaobao.entity.ChoujiangHeadEntity;
import com.beltalin.jibaobao.entity.Comment;
import com.beltalin.jibaobao.entity.ConponEntity;
import com.beltalin.jibaobao.entity.GuangGaoEntity;
import com.beltalin.jibaobao.entity.HomePageFJYH;
import com.beltalin.jibaobao.entity.JiangLiDetailInfo;
import com.beltalin.jibaobao.entity.MyAddress;
import com.beltalin.jibaobao.entity.MyCollectStorageEntity;
import com.beltalin.jibaobao.entity.MyCollectionConponEntity;
import com.beltalin.jibaobao.entity.MyFinancesInfo;
import com.beltalin.jibaobao.entity.MyUserInfo;
import com.beltalin.jibaobao.entity.Myfriend;
import com.beltalin.jibaobao.entity.OrderDetailsShoppingEntity;
import com.beltalin.jibaobao.entity.RankWordEntity;
import com.beltalin.jibaobao.entity.RankWordStore;
import com.beltalin.jibaobao.entity.RedPacket;
import com.beltalin.jibaobao.entity.RedPacketIn;
import com.beltalin.jibaobao.entity.StoresDetail;
import com.beltalin.jibaobao.entity.StoresListEntity;
import com.beltalin.jibaobao.entity.StoresTuijianGoods;
import com.beltalin.jibaobao.entity.Version;
import com.beltalin.jibaobao.entity.YYEDetailInfo;
import com.beltalin.jibaobao.entity.choujiang_query_entity;
import com.beltalin.jibaobao.entity.hongbao_detail_entity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 接口返回数据的解析工具
 */
public class JsonUtil {

    /* ---------- 通用解析 ---------- */

    /* 根据关键字取值，没有时返回 "" */
    public static String getValue(String json, String key) {
        // Blank input, malformed JSON and a missing key all give "", so callers cannot tell these
        // cases apart.
        if (StringUtils.isBlank(json)) return "";
        try {
            org.json.JSONObject obj = new org.json.JSONObject(json);
            return obj.has(key) ? obj.getString(key) : "";
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    /* result_code 为 200 时成功 */
    public static boolean checkResult(String json) {
        // Any other code, a missing field or text that does not parse all count as failure.
        return "200".equals(getValue(json, "result_code"));
    }

    /* 绑定银行卡的结果提示 */
    public static String bindBankCard(String json) {
        // Returns the server's msg text, or "" when there is none.
        return getValue(json, "msg");
    }

    /* 删除收藏是否成功 */
    public static boolean deleteMyCollect(String json) {
        // Success is judged only by result_code 200.
        return checkResult(json);
    }

    /* ---------- 实体解析 ---------- */

    private static final Gson GSON = new Gson();

    /**
     * 取出要解析的内容：整个返回（带 result_code）取其 data，已取出的 data 原样使用。
     * 不是 JSON 时返回 null。
     */
    private static JsonElement dataOf(String json) {
        if (json == null) {
            return null;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            // A top-level object with result_code is treated as a full response. An object without
            // it, or any other JSON, is taken as the data itself.
            if (root.isJsonObject() && root.getAsJsonObject().has("result_code")) {
                // A response without data gives null here, and callers treat that as no content.
                return root.getAsJsonObject().get("data");
            }
            return root;
        } catch (JsonParseException e) {
            // Malformed text is treated as no content, and the exception is not passed on.
            return null;
        }
    }

    /** 解析一个对象；没有内容时返回 null */
    private static <T> T objectOf(String json, Class<T> cls) {
        JsonElement data = dataOf(json);
        // A null data, a JSON null or an array all give null here, so callers must check the
        // result for null.
        if (data == null || !data.isJsonObject()) {
            return null;
        }
        return GSON.fromJson(data, cls);
    }

    /** 解析一个列表：data 本身是数组，或是分页对象 {totalCount, data:[…]}；没有内容时返回空列表 */
    private static <T> ArrayList<T> listOf(String json, Class<T> cls) {
        JsonElement data = dataOf(json);
        // In the paged form, {"totalCount":20,"data":[…]} becomes the inner array. An object
        // without data leaves nothing, which gives an empty list.
        if (data != null && data.isJsonObject()) {
            data = data.getAsJsonObject().get("data");
        }
        if (data == null || !data.isJsonArray()) {
            return new ArrayList<T>();
        }
        // Builds the runtime type ArrayList<cls> so that Gson creates cls instances rather than
        // generic maps.
        Type type = TypeToken.getParameterized(ArrayList.class, cls).getType();
        // A JSON null element inside the array becomes a null entry in the returned list.
        return GSON.fromJson(data, type);
    }

    /** 用户信息（已解密的 data） */
    public static MyUserInfo getUserInfo(String json) {
        // Returns null when the data is missing or is not an object.
        return objectOf(json, MyUserInfo.class);
    }

    /** 资金信息（已解密的 data） */
    public static MyFinancesInfo getMyFinancesInfo(String json) {
        return objectOf(json, MyFinancesInfo.class);
    }

    /** 已绑定的银行卡（已解密的 data） */
    public static List<BankCardEntity> getBankInfo(String json) {
        return listOf(json, BankCardEntity.class);
    }

    /** 收货地址（已解密的 data） */
    public static List<MyAddress> getMyAddress(String json) {
        return listOf(json, MyAddress.class);
    }

    /** 充值明细（已解密的分页 data） */
    public static List<CZDetailInfo> getCZDetailInfos(String json) {
        // Accepts either the paged wrapper or a bare array, and gives an empty list when there is
        // none.
        return listOf(json, CZDetailInfo.class);
    }

    /** 积分明细（与充值明细同一种行：说明、数额、时间） */
    public static List<CZDetailInfo> getJifenDetailInfos(String json) {
        // Points rows are read into the same CZDetailInfo type as recharge rows.
        return listOf(json, CZDetailInfo.class);
    }

    /** 收益明细 */
    public static List<CZDetailInfo> getSYDetailInfos(String json) {
        return listOf(json, CZDetailInfo.class);
    }

    /** 奖励收益明细（已解密的分页 data） */
    public static List<JiangLiDetailInfo> getJiangLiDetailInfos(String json) {
        return listOf(json, JiangLiDetailInfo.class);
    }

    /** 营业额明细（已解密的分页 data） */
    public static List<YYEDetailInfo> getYYEDetailInfos(String json) {
        return listOf(json, YYEDetailInfo.class);
    }

    /** 我的好友（分页 data） */
    public static List<Myfriend> getMyfriends(String json) {
        return listOf(json, Myfriend.class);
    }

    /** 收到的红包 */
    public static RedPacketIn getredPackets(String json) {
        // Returns a single object, and null when there is none.
        return objectOf(json, RedPacketIn.class);
    }

    /** 发出的红包 */
    public static RedPacket getredPacket(String json) {
        return objectOf(json, RedPacket.class);
    }

    /** 红包详情 */
    public static hongbao_detail_entity gethongbao(String json) {
        return objectOf(json, hongbao_detail_entity.class);
    }

    /** 抽奖首页 */
    public static ChoujiangHeadEntity getchoujiang(String json) {
        return objectOf(json, ChoujiangHeadEntity.class);
    }

    /** 抽奖记录 */
    public static List<choujiang_query_entity> getjiangEntity(String json) {
        return listOf(json, choujiang_query_entity.class);
    }

    /** 订单详情 */
    public static OrderDetailsShoppingEntity getOrderDSEntity(String json) {
        return objectOf(json, OrderDetailsShoppingEntity.class);
    }

    /** 广告 */
    public static List<GuangGaoEntity> getGuangGao(String json) {
        return listOf(json, GuangGaoEntity.class);
    }

    /** 附近优惠 */
    public static List<HomePageFJYH> getHomePageList(String json) {
        return listOf(json, HomePageFJYH.class);
    }

    /** 商家列表 */
    public static List<StoresListEntity> getStoresList(String json) {
        return listOf(json, StoresListEntity.class);
    }

    /** 商家详情 */
    public static StoresDetail getStoresDetail(String json) {
        return objectOf(json, StoresDetail.class);
    }

    /** 商家推荐商品 */
    public static List<StoresTuijianGoods> getStoresTuijianList(String json) {
        return listOf(json, StoresTuijianGoods.class);
    }

    /** 评论 */
    public static List<Comment> getComment(String json) {
        return listOf(json, Comment.class);
    }

    /** 商家排序字段 */
    public static RankWordStore getRankWordStore(String json) {
        return objectOf(json, RankWordStore.class);
    }

    /** 商品排序字段 */
    public static RankWordEntity getWordEntity(String json) {
        return objectOf(json, RankWordEntity.class);
    }

    /** 银行列表 */
    public static ArrayList<BankCardChannel> getBankCardChannelList(String json) {
        // Declared as ArrayList because listOf already returns that type.
        return listOf(json, BankCardChannel.class);
    }

    /** 我的券 */
    public static List<ConponEntity> getConpon(String json) {
        return listOf(json, ConponEntity.class);
    }

    /** 券详情（已解密的 data） */
    public static ConponEntity getConponDetail(String json) {
        return objectOf(json, ConponEntity.class);
    }

    /** 收藏的商品 */
    public static List<MyCollectionConponEntity> getMyCollectConpon(String json) {
        return listOf(json, MyCollectionConponEntity.class);
    }

    /** 收藏的商家 */
    public static List<MyCollectStorageEntity> getMyCollectStorage(String json) {
        return listOf(json, MyCollectStorageEntity.class);
    }

    /** 版本信息 */
    public static Version UpdateVersion(String json) {
        // Returns null when the response carries no version object, so callers must check before
        // reading it.
        return objectOf(json, Version.class);
    }



}
