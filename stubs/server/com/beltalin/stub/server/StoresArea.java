/*
 * Stand-in for the shop's backend (test code): the DJK shop page: the shop's header with the user's
 * collect state (Stores.showUser) and the shop's goods categories (Stores.category); the local stores near a
 * place with their vouchers, filtered, sorted and paged (Stores.list), and the store category tree
 * (Stores.allCategoryLists); a local store's page (Stores.index), its comments kept on the store (Stores.comments,
 * Stores.addComments), its recommended goods (Stores.tuiJianGoods) and photos (Stores.photos).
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
        server.on("Stores.index", this::index);
        server.on("Stores.comments", this::comments);
        server.on("Stores.addComments", this::addComments);
        server.on("Stores.tuiJianGoods", this::tuiJianGoods);
        server.on("Stores.photos", this::photos);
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
        List<JsonObject> rows = near(call);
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
        }
        return Reply.ok("获取成功", Shapes.paged(rows, Shapes.page(call, "page"), Shapes.toInt(call.param("pageSize"), 10)));
    }

    /** 按请求筛出的商家行（见 list），近的在前。 */
    static List<JsonObject> near(Call call) {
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
                row.addProperty("commentCount", String.valueOf(storeComments(s).size()));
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
        rows.sort(Comparator.comparingDouble(r -> Shapes.dec(str(r, "distance")).doubleValue()));
        return rows;
    }

    /** [StoresCategoryList{cate_id, cate_name, key, childs:[{cate_id, cate_name}]}]：seed 里的商家分类。 */
    Reply allCategoryLists(Call call) {
        return Reply.ok("获取成功", call.state().seed.getAsJsonArray("storeCategories"));
    }

    /**
     * 商家主页 StoresDetail{store_name, store_logo, address, tel, yye_time, avgxingji, collect（0/1）, commentcount,
     * couponCount, imageCount, file_path, description2, conpons:[CouponDetail], goods:[GoodsDetail]}。
     */
    Reply index(Call call) {
        State state = call.state();
        JsonObject s = state.stores.get(call.param("storeId"));
        if (s == null) {
            return Reply.fail(0, "店铺不存在");
        }
        String id = str(s, "store_id");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"store_id", "store_name", "address", "tel", "yye_time", "avgxingji", "description2"}) {
            o.addProperty(k, str(s, k));
        }
        o.addProperty("store_logo", Shapes.img(call, str(s, "store_logo")));
        o.addProperty("collect", GoodsArea.isCollected(state, call.param("userId"), "store", id) ? "1" : "0");
        o.addProperty("commentcount", String.valueOf(storeComments(s).size()));
        o.addProperty("imageCount", String.valueOf(photoList(call, s).size()));
        o.addProperty("file_path", str(photoList(call, s).get(0), "file_path"));
        JsonArray coupons = new JsonArray();
        for (JsonObject v : Shapes.list(state.seed.getAsJsonArray("vouchers"))) {
            if (id.equals(str(v, "store_id"))) {
                JsonObject c = new JsonObject();
                for (String k : new String[]{"goods_id", "goods_name", "price", "market_price", "sales", "choujiang_bili"}) {
                    c.addProperty(k, str(v, k));
                }
                c.addProperty("store_logo", Shapes.img(call, str(s, "store_logo")));
                coupons.add(c);
            }
        }
        o.addProperty("couponCount", String.valueOf(coupons.size()));
        o.add("conpons", coupons);
        JsonArray goods = new JsonArray();
        for (JsonObject g : storeGoods(call, id)) {
            JsonObject d = new JsonObject();
            d.addProperty("goods_id", str(g, "goods_id"));
            d.addProperty("goods_name", str(g, "goods_name"));
            d.addProperty("price", str(g, "price"));
            d.addProperty("image_url", str(g, "default_image"));
            goods.add(d);
        }
        o.add("goods", goods);
        return Reply.ok("获取成功", o);
    }

    /** 商家评价 [Comment{user_name, xingji, content, create_time}]，新的在前，hasImg 为 1 时只要带图的，分页。 */
    Reply comments(Call call) {
        JsonObject s = call.state().stores.get(call.param("storeId"));
        if (s == null) {
            return Reply.fail(0, "店铺不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : Shapes.list(storeComments(s))) {
            if (!"1".equals(call.param("hasImg")) || Shapes.toInt(str(c, "imageCount"), 0) > 0) {
                rows.add(0, c);
            }
        }
        return Reply.ok("获取成功", Shapes.paged(rows, Shapes.page(call, "page"), Shapes.toInt(call.param("pageSize"), 10)));
    }

    /** 写商家评价（multipart，图片为文件部分）：userId、storeId、content、xingji（总分）、anonymous。 */
    Reply addComments(Call call) {
        State state = call.state();
        State.User user = state.users.get(call.param("userId"));
        JsonObject s = state.stores.get(call.param("storeId"));
        if (user == null) {
            return Reply.fail(0, "请先登录");
        }
        if (s == null) {
            return Reply.fail(0, "店铺不存在");
        }
        int xingji = Shapes.toInt(call.param("xingji"), 0);
        if (xingji < 1 || xingji > 5) {
            return Reply.fail(0, "请给商家打分");
        }
        JsonObject c = new JsonObject();
        c.addProperty("user_name", "1".equals(call.param("anonymous")) ? "匿名用户" : user.userName);
        c.addProperty("xingji", String.valueOf(xingji));
        c.addProperty("content", call.param("content"));
        c.addProperty("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        c.addProperty("imageCount", String.valueOf(call.files.size()));
        synchronized (state) {
            storeComments(s).add(c);
        }
        return Reply.ok("评价成功", "");
    }

    /** 商家推荐商品 [StoresTuijianGoods{goods_id, goods_name, default_image, price}]，分页。 */
    Reply tuiJianGoods(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : storeGoods(call, call.param("storeId"))) {
            JsonObject r = new JsonObject();
            for (String k : new String[]{"goods_id", "goods_name", "default_image", "price"}) {
                r.addProperty(k, str(g, k));
            }
            rows.add(r);
        }
        return Reply.ok("获取成功", Shapes.paged(rows, Shapes.page(call, "page"), Shapes.toInt(call.param("pageSize"), 10)));
    }

    /** 商家环境图片 [{file_path}]：店招和横幅。 */
    Reply photos(Call call) {
        JsonObject s = call.state().stores.get(call.param("storeId"));
        return s == null ? Reply.fail(0, "店铺不存在") : Reply.ok("获取成功", Shapes.array(photoList(call, s)));
    }

    static JsonArray storeComments(JsonObject store) {
        if (!store.has("comments")) {
            store.add("comments", new JsonArray());
        }
        return store.getAsJsonArray("comments");
    }

    static List<JsonObject> photoList(Call call, JsonObject s) {
        List<JsonObject> out = new ArrayList<>();
        for (String k : new String[]{"store_banner", "store_logo"}) {
            JsonObject p = new JsonObject();
            p.addProperty("file_path", Shapes.img(call, str(s, k)));
            out.add(p);
        }
        return out;
    }

    /** 店里的商品（default_image 为完整地址）。 */
    static List<JsonObject> storeGoods(Call call, String storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : GoodsArea.shopGoods(call.state())) {
            if (storeId.equals(str(g, "store_id"))) {
                JsonObject r = g.deepCopy();
                r.addProperty("default_image", Shapes.img(call, str(g, "default_image")));
                out.add(r);
            }
        }
        return out;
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
