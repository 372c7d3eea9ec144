/*
 * Stand-in for the shop's backend (test code): the DJK home and goods lists: ads (GuangGaoHtmls.show),
 * recommend lists (Goods.indexRecommend), the category tree (Goods.goodsCategory), the goods list with its
 * filters, sort and paging (Goods.list), regional direct-sale categories (Goods.cateFwzxZhiying) and the
 * self-run section (ZiYings.category / show / index), the local stores' vouchers near a place
 * (GuangGaoHtmls.fujinyouhui). All computed from State's catalogue.
 */
package com.beltalin.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.beltalin.stub.server.Shapes.str;

public final class GoodsArea implements Area {

    @Override
    public void register(StubServer server) {
        server.on("GuangGaoHtmls.show", this::ads);
        server.on("Goods.indexRecommend", this::indexRecommend);
        server.on("Goods.goodsCategory", this::goodsCategory);
        server.on("Goods.list", this::list);
        server.on("Goods.cateFwzxZhiying", this::cateFwzxZhiying);
        server.on("ZiYings.category", this::ziYingCategory);
        server.on("ZiYings.show", this::ziYingShow);
        server.on("ZiYings.index", this::ziYingIndex);
        server.on("GuangGaoHtmls.fujinyouhui", this::fujinyouhui);
    }

    /** 广告位：seed 里按 code 存的广告；热搜位（*_hotSearch）由热词生成，cateName 就是关键字。 */
    Reply ads(Call call) {
        String code = call.param("code");
        JsonArray out = new JsonArray();
        if (code.endsWith("hotSearch")) {
            for (JsonElement w : call.state().seed.getAsJsonArray("hotWords")) {
                JsonObject ad = new JsonObject();
                ad.addProperty("img", "");
                ad.addProperty("title", w.getAsString());
                ad.addProperty("linkType", "goods_list");
                ad.addProperty("goodsId", "");
                ad.addProperty("storeId", "");
                ad.addProperty("cateId", "");
                ad.addProperty("cateName", w.getAsString());
                out.add(ad);
            }
        } else if (call.state().seed.getAsJsonObject("ads").has(code)) {
            for (JsonElement e : call.state().seed.getAsJsonObject("ads").getAsJsonArray(code)) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                ad.addProperty("img", Shapes.img(call, str(ad, "img")));
                out.add(ad);
            }
        }
        return Reply.ok("获取成功", out);
    }

    /** 推荐位（61 热卖、62 新品）：商品的 recomIds 含该编号；collect 为 "1" 表示该用户已收藏。 */
    Reply indexRecommend(Call call) {
        String recomId = call.param("recomId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : shopGoods(call.state())) {
            boolean hit = false;
            for (JsonElement r : g.getAsJsonArray("recomIds")) {
                hit |= r.getAsString().equals(recomId);
            }
            if (!hit) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("goods_id", str(g, "goods_id"));
            row.addProperty("goods_name", str(g, "goods_name"));
            row.addProperty("cate_id", str(g, "cate_id"));
            row.addProperty("store_id", str(g, "store_id"));
            row.addProperty("default_image", Shapes.img(call, str(g, "default_image")));
            row.addProperty("price", str(g, "price"));
            row.addProperty("org_price", str(g, "market_price"));
            row.addProperty("start_time", "");
            row.addProperty("last_update", "");
            row.addProperty("collect", isCollected(call.state(), call.param("userId"), "goods", str(g, "goods_id")) ? "1" : "0");
            rows.add(row);
        }
        return Reply.ok("获取成功", Shapes.paged(rows, Shapes.page(call, "page"), Shapes.toInt(call.param("pageSize"), 10)));
    }

    /** 三级商品分类，图片地址补全。 */
    Reply goodsCategory(Call call) {
        JsonArray cats = call.state().seed.getAsJsonArray("goodsCategories").deepCopy();
        for (JsonElement e : cats) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("imgUrl", Shapes.img(call, str(c, "imgUrl")));
        }
        return Reply.ok("获取成功", cats);
    }

    /**
     * 商品列表：keywords（名称或描述含）、cateId（任一级分类）、ziying、regionId（地区或其上级）、storeId、
     * attrIds + attrValues（逗号分隔、一一对应的属性 id 和值，全部相符），startPrice–endPrice（价格区间），order（字段_asc/desc），分页。
     */
    Reply list(Call call) {
        State state = call.state();
        String keywords = call.param("keywords").trim();
        String cateId = call.param("cateId");
        String regionId = call.param("regionId");
        String storeId = call.param("storeId");
        List<String> attrIds = Shapes.csv(call.param("attrIds"));
        List<String> attrValues = Shapes.csv(call.param("attrValues"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : shopGoods(state)) {
            if (!keywords.isEmpty() && !str(g, "goods_name").contains(keywords) && !str(g, "description").contains(keywords)) {
                continue;
            }
            if (!cateId.isEmpty() && !cateChain(state, str(g, "cate_id")).contains(cateId)) {
                continue;
            }
            if ("ziying".equals(call.param("ziying")) && !"1".equals(str(g, "is_ziying"))) {
                continue;
            }
            if (!regionId.isEmpty() && !str(g, "regionId").startsWith(regionId)) {
                continue;
            }
            if (!storeId.isEmpty() && !storeId.equals(str(g, "store_id"))) {
                continue;
            }
            BigDecimal price = Shapes.dec(str(g, "price"));
            if (!call.param("startPrice").isEmpty() && price.compareTo(Shapes.dec(call.param("startPrice"))) < 0
                    || !call.param("endPrice").isEmpty() && price.compareTo(Shapes.dec(call.param("endPrice"))) > 0) {
                continue;
            }
            boolean ok = true;
            JsonObject own = g.has("attrValues") ? g.getAsJsonObject("attrValues") : new JsonObject();
            for (int i = 0; i < attrIds.size(); i++) {
                ok &= i < attrValues.size() && attrValues.get(i).equals(str(own, attrIds.get(i)));
            }
            if (ok) {
                found.add(g);
            }
        }
        sort(found, call.param("order"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : found) {
            rows.add(goodsRow(call, g));
        }
        return Reply.ok("获取成功", Shapes.paged(rows, Shapes.page(call, "page"), Shapes.toInt(call.param("pageSize"), 10)));
    }

    /** 某地区（区县或城市）有直营商品的一、二级分类。 */
    Reply cateFwzxZhiying(Call call) {
        String region = call.param("regionId").isEmpty() ? call.param("cityRegionId") : call.param("regionId");
        Set<String> used = new HashSet<>();
        for (JsonObject g : shopGoods(call.state())) {
            if (region.isEmpty() || str(g, "regionId").startsWith(region)) {
                used.addAll(cateChain(call.state(), str(g, "cate_id")));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject c1 : Shapes.list(call.state().seed.getAsJsonArray("goodsCategories"))) {
            if (!used.contains(str(c1, "cate_id"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("cate_id", str(c1, "cate_id"));
            o.addProperty("cate_name", str(c1, "cate_name"));
            o.addProperty("parent_id", "0");
            JsonArray two = new JsonArray();
            for (JsonObject c2 : Shapes.list(c1.getAsJsonArray("two"))) {
                if (used.contains(str(c2, "cate_id"))) {
                    JsonObject t = new JsonObject();
                    t.addProperty("cate_id", str(c2, "cate_id"));
                    t.addProperty("cate_name", str(c2, "cate_name"));
                    t.addProperty("parent_id", str(c1, "cate_id"));
                    two.add(t);
                }
            }
            o.add("two", two);
            out.add(o);
        }
        return Reply.ok("获取成功", out);
    }

    /** 自营频道的页签：有自营商品的一级分类。 */
    Reply ziYingCategory(Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject c1 : Shapes.list(call.state().seed.getAsJsonArray("goodsCategories"))) {
            if (hasSelfGoods(call.state(), str(c1, "cate_id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("cateId", str(c1, "cate_id"));
                o.addProperty("cateName", str(c1, "cate_name"));
                out.add(o);
            }
        }
        return Reply.ok("获取成功", out);
    }

    /** 一个自营页签下的二级分类：标题、所含三级分类名、图片。 */
    Reply ziYingShow(Call call) {
        String cateId = call.param("cateId");
        JsonArray out = new JsonArray();
        for (JsonObject c1 : Shapes.list(call.state().seed.getAsJsonArray("goodsCategories"))) {
            if (!cateId.isEmpty() && !cateId.equals(str(c1, "cate_id"))) {
                continue;
            }
            for (JsonObject c2 : Shapes.list(c1.getAsJsonArray("two"))) {
                if (!hasSelfGoods(call.state(), str(c2, "cate_id"))) {
                    continue;
                }
                List<String> names = new ArrayList<>();
                for (JsonObject c3 : Shapes.list(c2.getAsJsonArray("three"))) {
                    names.add(str(c3, "cate_name"));
                }
                JsonObject o = new JsonObject();
                o.addProperty("cateId", str(c2, "cate_id"));
                o.addProperty("title", str(c2, "cate_name"));
                o.addProperty("subcate", String.join(" ", names));
                o.addProperty("img", Shapes.img(call, str(c1, "imgUrl")));
                out.add(o);
            }
        }
        return Reply.ok("获取成功", out);
    }

    /** 自营商品，分页。 */
    Reply ziYingIndex(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : shopGoods(call.state())) {
            if ("1".equals(str(g, "is_ziying"))) {
                rows.add(goodsRow(call, g));
            }
        }
        return Reply.ok("获取成功", Shapes.paged(rows, Shapes.page(call, "page"), Shapes.toInt(call.param("pageSize"), 10)));
    }

    // ---- 各区共用 ----

    /** 上架的实物商品（不含代金券和积分商城的积分商品）。 */
    static List<JsonObject> shopGoods(State state) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : state.goods.values()) {
            if (!"coupon".equals(str(g, "type")) && Shapes.toInt(str(g, "if_jifen"), 0) == 0) {
                l.add(g);
            }
        }
        return l;
    }

    /** 分类 id 及其各级上级的 id。 */
    static Set<String> cateChain(State state, String cateId) {
        Set<String> chain = new HashSet<>();
        for (JsonObject c1 : Shapes.list(state.seed.getAsJsonArray("goodsCategories"))) {
            for (JsonObject c2 : Shapes.list(c1.getAsJsonArray("two"))) {
                if (cateId.equals(str(c2, "cate_id"))) {
                    chain.add(str(c1, "cate_id"));
                }
                for (JsonObject c3 : Shapes.list(c2.getAsJsonArray("three"))) {
                    if (cateId.equals(str(c3, "cate_id"))) {
                        chain.add(str(c1, "cate_id"));
                        chain.add(str(c2, "cate_id"));
                    }
                }
            }
        }
        chain.add(cateId);
        return chain;
    }

    static boolean hasSelfGoods(State state, String cateId) {
        for (JsonObject g : shopGoods(state)) {
            if ("1".equals(str(g, "is_ziying")) && cateChain(state, str(g, "cate_id")).contains(cateId)) {
                return true;
            }
        }
        return false;
    }

    /** 列表里的一行商品（DJKGoods）；attr 是它所带的可筛选属性及其全部可选值。 */
    static JsonObject goodsRow(Call call, JsonObject g) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"goods_id", "goods_name", "price", "comments", "haoping", "yunfei", "store_id",
                "sales", "if_jifen", "market_price"}) {
            row.addProperty(k, str(g, k));
        }
        row.addProperty("default_image", Shapes.img(call, str(g, "default_image")));
        JsonArray attr = new JsonArray();
        JsonObject own = g.has("attrValues") ? g.getAsJsonObject("attrValues") : new JsonObject();
        JsonObject attrs = call.state().seed.has("attrs") ? call.state().seed.getAsJsonObject("attrs") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : own.entrySet()) {
            if (attrs.has(e.getKey())) {
                JsonObject a = attrs.getAsJsonObject(e.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("attr_id", e.getKey());
                o.addProperty("attr_name", str(a, "attr_name"));
                o.addProperty("def_value", str(a, "def_value"));
                attr.add(o);
            }
        }
        row.add("attr", attr);
        return row;
    }

    /** order 形如 price_asc、sum_sales_desc、haoping_desc、add_time_desc。 */
    static void sort(List<JsonObject> goods, String order) {
        if (order.isEmpty()) {
            return;
        }
        boolean desc = order.endsWith("_desc");
        String field = order.replaceAll("_(asc|desc)$", "").replace("sum_", "");
        if (field.equals("add_time")) {
            field = "goods_id";
        }
        final String f = field;
        Comparator<JsonObject> c = Comparator.comparing(g -> Shapes.dec(str(g, f)));
        goods.sort(desc ? c.reversed() : c);
    }

    static boolean isCollected(State state, String userId, String type, String objectId) {
        for (JsonObject f : state.favourites.getOrDefault(userId, new ArrayList<>())) {
            if (type.equals(str(f, "type")) && objectId.equals(str(f, "item_id"))) {
                return true;
            }
        }
        return false;
    }

    static int collectCount(State state, String type, String objectId) {
        int n = 0;
        for (List<JsonObject> l : state.favourites.values()) {
            for (JsonObject f : l) {
                if (type.equals(str(f, "type")) && objectId.equals(str(f, "item_id"))) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * 附近优惠：本地商家的券 HomePageFJYH{goods_id, goods_name, price, sales, store_id, store_name, store_logo}，
     * 商家按 Stores.list 筛选（latitude/longitude 附近，regionId 城市或区县内），近的在前，分页。
     */
    Reply fujinyouhui(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : StoresArea.near(call)) {
            for (JsonObject v : Shapes.list(s.getAsJsonArray("list"))) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"goods_id", "goods_name", "price", "sales"}) {
                    row.addProperty(k, str(v, k));
                }
                for (String k : new String[]{"store_id", "store_name", "store_logo"}) {
                    row.addProperty(k, str(s, k));
                }
                rows.add(row);
            }
        }
        return Reply.ok("获取成功", Shapes.paged(rows, Shapes.page(call, "page"), Shapes.toInt(call.param("pageSize"), 10)));
    }
}
