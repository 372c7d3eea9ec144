/*
 * Stand-in for the shop's backend (test code): the user's cart, kept per spec in State.carts: merge and
 * read (Carts.saveOrGet), change a quantity, delete lines, and "guess you like" from the browse history.
 */
package com.beltalin.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.beltalin.stub.server.Shapes.str;

public final class CartsArea implements Area {

    @Override
    public void register(StubServer server) {
        server.on("Carts.saveOrGet", this::saveOrGet);
        server.on("Carts.update", this::update);
        server.on("Carts.delete", this::delete);
        server.on("Carts.guessFavorites", this::guessFavorites);
    }

    /** map = {"店铺id":[{specId, number, lastTime}]} 合并进购物车（同一规格取 lastTime 新的）；答整个购物车。 */
    Reply saveOrGet(Call call) {
        State state = call.state();
        String userId = call.param("userId");
        if (!state.users.containsKey(userId)) {
            return Reply.fail(0, "请先登录");
        }
        Map<String, JsonObject> cart = state.carts.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        if (!call.param("map").isEmpty()) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(call.param("map")).getAsJsonObject().entrySet()) {
                for (JsonObject line : Shapes.list(e.getValue().getAsJsonArray())) {
                    String specId = str(line, "specId");
                    JsonObject spec = state.specs.get(specId);
                    if (spec == null) {
                        return Reply.fail(0, "商品规格不存在");
                    }
                    int number = Shapes.toInt(str(line, "number"), 1);
                    if (number < 1 || number > Shapes.toInt(str(spec, "stock"), 0)) {
                        return Reply.fail(0, "库存不足");
                    }
                    JsonObject old = cart.get(specId);
                    long time = Long.parseLong("0" + str(line, "lastTime").replaceAll("\\D", ""));
                    if (old == null || time >= old.get("lastTime").getAsLong()) {
                        JsonObject row = new JsonObject();
                        row.addProperty("specId", specId);
                        row.addProperty("number", number);
                        row.addProperty("lastTime", time);
                        cart.put(specId, row);
                    }
                }
            }
        }
        return Reply.ok(call.param("map").isEmpty() ? "获取成功" : "加入购物车成功", view(call, cart));
    }

    /** list = [{specId, storeId, number, lastTime}]：改数量（1 到库存）。 */
    Reply update(Call call) {
        Map<String, JsonObject> cart = call.state().carts.getOrDefault(call.param("userId"), new LinkedHashMap<>());
        for (JsonObject line : Shapes.list(JsonParser.parseString(call.param("list")).getAsJsonArray())) {
            JsonObject row = cart.get(str(line, "specId"));
            if (row == null) {
                return Reply.fail(0, "购物车里没有该商品");
            }
            int number = Shapes.toInt(str(line, "number"), 0);
            if (number < 1 || number > Shapes.toInt(str(call.state().specs.get(str(line, "specId")), "stock"), 0)) {
                return Reply.fail(0, "库存不足");
            }
            row.addProperty("number", number);
            if (line.has("lastTime")) {
                row.addProperty("lastTime", Long.parseLong("0" + str(line, "lastTime").replaceAll("\\D", "")));
            }
        }
        return Reply.ok("修改成功", "");
    }

    /** list = [{specId, storeId}]：删除这些行。 */
    Reply delete(Call call) {
        Map<String, JsonObject> cart = call.state().carts.getOrDefault(call.param("userId"), new LinkedHashMap<>());
        int removed = 0;
        for (JsonObject line : Shapes.list(JsonParser.parseString(call.param("list")).getAsJsonArray())) {
            removed += cart.remove(str(line, "specId")) != null ? 1 : 0;
        }
        return removed == 0 ? Reply.fail(0, "删除失败") : Reply.ok("删除成功", "");
    }

    /** 猜你喜欢：与浏览过的商品同一二级分类、未浏览过的商品，按店铺分组；没有浏览记录时给热卖（61）。 */
    Reply guessFavorites(Call call) {
        State state = call.state();
        List<String> seen = Shapes.csv(call.param("goodsIds"));
        Set<String> cates = new HashSet<>();
        for (String id : seen) {
            if (state.goods.containsKey(id)) {
                Set<String> chain = GoodsArea.cateChain(state, str(state.goods.get(id), "cate_id"));
                chain.remove(str(state.goods.get(id), "cate_id"));
                cates.addAll(chain);
            }
        }
        JsonObject out = new JsonObject();
        for (JsonObject g : GoodsArea.shopGoods(state)) {
            boolean like = seen.isEmpty() ? g.getAsJsonArray("recomIds").toString().contains("\"61\"")
                    : !seen.contains(str(g, "goods_id")) && !java.util.Collections.disjoint(cates, GoodsArea.cateChain(state, str(g, "cate_id")));
            if (!like) {
                continue;
            }
            JsonObject f = new JsonObject();
            f.addProperty("goods_id", str(g, "goods_id"));
            f.addProperty("goods_name", str(g, "goods_name"));
            f.addProperty("default_image", Shapes.img(call, str(g, "default_image")));
            f.addProperty("price", str(g, "price"));
            f.addProperty("sales", str(g, "sales"));
            if (!out.has(str(g, "store_id"))) {
                out.add(str(g, "store_id"), new JsonArray());
            }
            out.getAsJsonArray(str(g, "store_id")).add(f);
        }
        return Reply.ok("获取成功", out);
    }

    /** 购物车按店铺分组，每行为 GoodsOrderDetail 的字段。 */
    static JsonObject view(Call call, Map<String, JsonObject> cart) {
        State state = call.state();
        JsonObject out = new JsonObject();
        for (JsonObject row : new ArrayList<>(cart.values())) {
            JsonObject spec = state.specs.get(str(row, "specId"));
            JsonObject g = state.goods.get(str(spec, "goods_id"));
            JsonObject store = state.stores.get(str(g, "store_id"));
            JsonObject d = new JsonObject();
            d.addProperty("goodsId", str(g, "goods_id"));
            d.addProperty("specId", str(spec, "specId"));
            d.addProperty("goodsName", str(g, "goods_name"));
            d.addProperty("goodsPrice", str(spec, "price"));
            d.addProperty("goodsDefaultImage", Shapes.img(call, str(g, "default_image")));
            d.addProperty("number", str(row, "number"));
            d.addProperty("storeId", str(g, "store_id"));
            d.addProperty("storeName", str(store, "store_name"));
            d.addProperty("storeLogo", Shapes.img(call, str(store, "store_logo")));
            d.addProperty("spec1", str(spec, "spec1"));
            d.addProperty("spec2", str(spec, "spec2"));
            d.addProperty("specName1", str(spec, "specName1"));
            d.addProperty("specName2", str(spec, "specName2"));
            d.addProperty("lastTime", str(row, "lastTime"));
            d.addProperty("ifJifen", str(g, "if_jifen"));
            d.addProperty("stock", Shapes.toInt(str(spec, "stock"), 0));
            if (!out.has(str(g, "store_id"))) {
                out.add(str(g, "store_id"), new JsonArray());
            }
            out.getAsJsonArray(str(g, "store_id")).add(d);
        }
        return out;
    }
}
