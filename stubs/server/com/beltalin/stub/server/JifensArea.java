/*
 * Stand-in for the shop's backend (test code): the points mall: goods that cost points (if_jifen > 0, seed
 * pointsGoods; they are not in the other goods lists) by
 * keyword, category and sort, paged; their categories; and the points shop's collect state
 * (the shop is config.jifenStoreId).
 */
package com.beltalin.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.beltalin.stub.server.Shapes.str;

public final class JifensArea implements Area {

    @Override
    public void register(StubServer server) {
        server.on("Jifens.index", this::index);
        server.on("Jifens.goodsCategory", this::goodsCategory);
        server.on("Jifens.jfStoreInformation", this::jfStoreInformation);
    }

    /** keyword、cateId、sort（sales / comments / jifen / xinpin）+ descAsc、page、pageSize；data 为本页数组。 */
    Reply index(Call call) {
        State state = call.state();
        String keyword = call.param("keyword").trim();
        String cateId = call.param("cateId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : pointsGoods(state)) {
            if ((keyword.isEmpty() || str(g, "goods_name").contains(keyword))
                    && (cateId.isEmpty() || GoodsArea.cateChain(state, str(g, "cate_id")).contains(cateId))) {
                found.add(g);
            }
        }
        String sort = call.param("sort");
        String field = sort.equals("jifen") ? "if_jifen" : sort.equals("xinpin") ? "add_time" : sort.equals("") ? "" : "sum_" + sort;
        GoodsArea.sort(found, field.isEmpty() ? "" : field + ("asc".equals(call.param("descAsc")) ? "_asc" : "_desc"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : found) {
            JsonObject r = new JsonObject();
            r.addProperty("goods_id", str(g, "goods_id"));
            r.addProperty("goods_name", str(g, "goods_name"));
            r.addProperty("default_image", Shapes.img(call, str(g, "default_image")));
            r.addProperty("comments", str(g, "comments"));
            r.addProperty("freight", str(g, "yunfei"));
            r.addProperty("goodcommentrate", str(g, "haoping"));
            r.addProperty("if_jifen", str(g, "if_jifen"));
            rows.add(r);
        }
        JsonObject page = Shapes.paged(rows, Shapes.page(call, "page"), Shapes.toInt(call.param("pageSize"), 10));
        return Reply.ok("获取成功", page.getAsJsonArray("data"));
    }

    /** 有积分商品的一、二级分类：[{cate_id_1, cate_name_1, two:[{cate_id_2, cate_name_2}]}]（two 总在）。 */
    Reply goodsCategory(Call call) {
        Set<String> used = new HashSet<>();
        for (JsonObject g : pointsGoods(call.state())) {
            used.addAll(GoodsArea.cateChain(call.state(), str(g, "cate_id")));
        }
        JsonArray out = new JsonArray();
        for (JsonObject c1 : Shapes.list(call.state().seed.getAsJsonArray("goodsCategories"))) {
            if (!used.contains(str(c1, "cate_id"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("cate_id_1", str(c1, "cate_id"));
            o.addProperty("cate_name_1", str(c1, "cate_name"));
            JsonArray two = new JsonArray();
            for (JsonObject c2 : Shapes.list(c1.getAsJsonArray("two"))) {
                if (used.contains(str(c2, "cate_id"))) {
                    JsonObject t = new JsonObject();
                    t.addProperty("cate_id_2", str(c2, "cate_id"));
                    t.addProperty("cate_name_2", str(c2, "cate_name"));
                    two.add(t);
                }
            }
            o.add("two", two);
            out.add(o);
        }
        return Reply.ok("获取成功", out);
    }

    /** 积分商城店铺：{ifcollectStore "0"/"1", collectCount}。 */
    Reply jfStoreInformation(Call call) {
        String storeId = str(call.state().seed.getAsJsonObject("config"), "jifenStoreId");
        JsonObject o = new JsonObject();
        o.addProperty("storeId", storeId);
        o.addProperty("ifcollectStore", GoodsArea.isCollected(call.state(), call.param("userId"), "store", storeId) ? "1" : "0");
        o.addProperty("collectCount", String.valueOf(GoodsArea.collectCount(call.state(), "store", storeId)));
        return Reply.ok("获取成功", o);
    }

    private static List<JsonObject> pointsGoods(State state) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : state.goods.values()) {
            if (Shapes.toInt(str(g, "if_jifen"), 0) > 0) {
                l.add(g);
            }
        }
        return l;
    }
}
