/*
 * Stand-in for the shop's backend (test code): the DJK shop page: the shop's header with the user's
 * collect state (Stores.showUser) and the shop's goods categories (Stores.category); the local stores near a
 * place with their vouchers, filtered, sorted and paged (Stores.list), and the store category tree
 * (Stores.allCategoryLists).
 */
package com.beltalin.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.beltalin.stub.server.Shapes.str;

public final class StoresArea implements Area {

    @Override
    public void register(StubServer server) {
        server.on("Stores.showUser", this::showUser);
        server.on("Stores.category", this::category);
        server.on("Stores.list", this::list);
        server.on("Stores.allCategoryLists", this::allCategoryLists);
    }

    /** {iscollect (0/1), collectCount, store:{store_name, store_logo, store_banner, …}}。 */
    Reply showUser(Call call) {
        JsonObject s = call.state().stores.get(call.param("storeId"));
        if (s == null) {
            return Reply.fail(0, "店铺不存在");
        }
        String id = str(s, "store_id");
        JsonObject store = s.deepCopy();
        store.addProperty("store_logo", Shapes.img(call, str(s, "store_logo")));
        store.addProperty("store_banner", Shapes.img(call, str(s, "store_banner")));
        JsonObject o = new JsonObject();
        o.addProperty("iscollect", GoodsArea.isCollected(call.state(), call.param("userId"), "store", id) ? 1 : 0);
        o.addProperty("collectCount", String.valueOf(GoodsArea.collectCount(call.state(), "store", id)));
        o.add("store", store);
        return Reply.ok("获取成功", o);
    }

    /** {"一级分类名": [[上级id, 分类id, 分类名]…]}：店里商品所在的分类（给 Goods.list 的 cateId）。 */
    Reply category(Call call) {
        State state = call.state();
        Set<String> used = new LinkedHashSet<>();
        for (JsonObject g : GoodsArea.shopGoods(state)) {
            if (call.param("storeId").equals(str(g, "store_id"))) {
                used.add(str(g, "cate_id"));
            }
        }
        JsonObject out = new JsonObject();
        for (JsonObject c1 : Shapes.list(state.seed.getAsJsonArray("goodsCategories"))) {
            JsonArray children = new JsonArray();
            for (JsonObject c2 : Shapes.list(c1.getAsJsonArray("two"))) {
                for (JsonObject c3 : Shapes.list(c2.getAsJsonArray("three"))) {
                    if (used.contains(str(c3, "cate_id"))) {
                        JsonArray item = new JsonArray();
                        item.add(str(c2, "cate_id"));
                        item.add(str(c3, "cate_id"));
                        item.add(str(c3, "cate_name"));
                        children.add(item);
                    }
                }
            }
            if (children.size() > 0) {
                out.add(str(c1, "cate_name"), children);
            }
        }
        return Reply.ok("获取成功", out);
    }

    /**
     * 附近商家：StoresListEntity{store_id, store_name, store_logo, address, avgxingji, cate_id, commentCount,
     * couponCounts, distance（米）, list:[该店的券]}。按 cateId（店的分类或其上级）、regionId（城市或区县）、
     * keywords、key（一级分类的 key）、distance（最远米数）筛选，orderBy 为 Configs.sortFields 的排序字段，分页。
     */
    Reply list(Call call) {
        State state = call.state();
        double lat = Shapes.dec(call.param("latitude")).doubleValue();
        double lon = Shapes.dec(call.param("longitude")).doubleValue();
        String cateId = call.param("cateId");
        String regionId = call.param("regionId");
        double maxDistance = Shapes.dec(call.param("distance")).doubleValue();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : state.stores.values()) {
            if (!str(s, "latitude").isEmpty()
                    && (cateId.isEmpty() || cateId.equals(str(s, "cate_id")) || cateId.equals(parentCate(state, str(s, "cate_id"))))
                    && str(s, "regionId").startsWith(regionId)
                    && (call.param("key").isEmpty() || call.param("key").equals(cateKey(state, str(s, "cate_id"))))
                    && str(s, "store_name").contains(call.param("keywords"))) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"store_id", "store_name", "address", "avgxingji", "cate_id"}) {
                    row.addProperty(k, str(s, k));
                }
                row.addProperty("store_logo", Shapes.img(call, str(s, "store_logo")));
                row.addProperty("commentCount", "0");
                JsonArray coupons = new JsonArray();
                int sales = 0;
                for (JsonObject v : Shapes.list(state.seed.getAsJsonArray("vouchers"))) {
                    if (str(s, "store_id").equals(str(v, "store_id"))) {
                        JsonObject c = new JsonObject();
                        for (String k : new String[]{"goods_id", "goods_name", "price", "market_price", "sales", "choujiang_bili"}) {
                            c.addProperty(k, str(v, k));
                        }
                        sales += Shapes.toInt(str(v, "sales"), 0);
                        coupons.add(c);
                    }
                }
                row.addProperty("couponCounts", String.valueOf(coupons.size()));
                row.add("list", coupons);
                double d = distance(lat, lon, Shapes.dec(str(s, "latitude")).doubleValue(), Shapes.dec(str(s, "longitude")).doubleValue());
                row.addProperty("distance", String.valueOf(Math.round(d)));
                row.addProperty("sum_sales", sales);
                if (maxDistance <= 0 || d <= maxDistance) {
                    rows.add(row);
                }
            }
        }
        Comparator<JsonObject> byDistance = Comparator.comparingDouble(r -> Shapes.dec(str(r, "distance")).doubleValue());
        switch (call.param("orderBy")) {
            case "add_time_desc":
                rows.sort(Comparator.comparingInt((JsonObject r) -> Shapes.toInt(str(r, "store_id"), 0)).reversed());
                break;
            case "sum_sales_desc":
                rows.sort(Comparator.comparingInt((JsonObject r) -> Shapes.toInt(str(r, "sum_sales"), 0)).reversed());
                break;
            case "sum_coupons_desc":
                rows.sort(Comparator.comparingInt((JsonObject r) -> Shapes.toInt(str(r, "couponCounts"), 0)).reversed());
                break;
            default:
                rows.sort(byDistance);
        }
        return Reply.ok("获取成功", Shapes.paged(rows, Shapes.page(call, "page"), Shapes.toInt(call.param("pageSize"), 10)));
    }

    /** [StoresCategoryList{cate_id, cate_name, key, childs:[{cate_id, cate_name}]}]：seed 里的商家分类。 */
    Reply allCategoryLists(Call call) {
        return Reply.ok("获取成功", call.state().seed.getAsJsonArray("storeCategories"));
    }

    static String parentCate(State state, String cateId) {
        for (JsonObject c : Shapes.list(state.seed.getAsJsonArray("storeCategories"))) {
            for (JsonObject child : Shapes.list(c.getAsJsonArray("childs"))) {
                if (cateId.equals(str(child, "cate_id"))) {
                    return str(c, "cate_id");
                }
            }
        }
        return "";
    }

    /** 商家分类（或其上级）的 key。 */
    static String cateKey(State state, String cateId) {
        for (JsonObject c : Shapes.list(state.seed.getAsJsonArray("storeCategories"))) {
            if (cateId.equals(str(c, "cate_id")) || str(c, "cate_id").equals(parentCate(state, cateId))) {
                return str(c, "key");
            }
        }
        return "";
    }

    /** 两点间的地面距离（米）。 */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
