/*
 * Stand-in for the shop's backend (test code): favourites. A favourite row is {item_id, type}, item_id being
 * the goods or store id itself (callers delete by either), type "goods" or "store".
 */
package com.beltalin.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.beltalin.stub.server.Shapes.str;

public final class CollectsArea implements Area {

    @Override
    public void register(StubServer server) {
        server.on("MyCollectss.collect", this::collect);
        server.on("MyCollectss.delete", this::delete);
        server.on("MyCollectss.couponList", this::goodsList);
        server.on("MyCollectss.storeList", this::storeList);
    }

    /** 收藏：type "1" 商品、"2" 店铺，objectId 可为逗号分隔的多个；全都已收藏过时失败。 */
    Reply collect(Call call) {
        State state = call.state();
        String userId = call.param("userId");
        if (!state.users.containsKey(userId)) {
            return Reply.fail(0, "请先登录");
        }
        String type = "2".equals(call.param("type")) ? "store" : "goods";
        List<String> ids = Shapes.csv(call.param("objectId"));
        int added = 0;
        for (String id : ids) {
            if (type.equals("goods") ? !state.goods.containsKey(id) : !state.stores.containsKey(id)) {
                return Reply.fail(0, "收藏的对象不存在");
            }
            if (!GoodsArea.isCollected(state, userId, type, id)) {
                JsonObject f = new JsonObject();
                f.addProperty("item_id", id);
                f.addProperty("type", type);
                f.addProperty("add_time", String.valueOf(System.currentTimeMillis()));
                state.favourites.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, f);
                added++;
            }
        }
        if (added == 0) {
            return Reply.fail(0, "您已收藏过了");
        }
        return Reply.ok("收藏成功", "");
    }

    /** 取消收藏：type "goods" / "store"，itemId 可为逗号分隔的多个。 */
    Reply delete(Call call) {
        String type = call.param("type");
        List<JsonObject> favs = call.state().favourites.getOrDefault(call.param("userId"), new ArrayList<>());
        List<String> ids = Shapes.csv(call.param("itemId"));
        boolean removed = favs.removeIf(f -> type.equals(str(f, "type")) && ids.contains(str(f, "item_id")));
        return removed ? Reply.ok("已取消收藏", "") : Reply.fail(0, "该收藏已删除或不存在");
    }

    /** 收藏的商品，分页（data.data）。 */
    Reply goodsList(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : call.state().favourites.getOrDefault(call.param("userId"), new ArrayList<>())) {
            JsonObject g = call.state().goods.get(str(f, "item_id"));
            if ("goods".equals(str(f, "type")) && g != null) {
                JsonObject r = GoodsArea.goodsRow(call, g);
                r.remove("attr");
                r.addProperty("item_id", str(f, "item_id"));
                rows.add(r);
            }
        }
        return Reply.ok("获取成功", Shapes.paged(rows, Shapes.page(call, "page"), Shapes.toInt(call.param("pageSize"), 10)));
    }

    /** 收藏的店铺，分页（data.data）：item_id 即店铺 id。 */
    Reply storeList(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : call.state().favourites.getOrDefault(call.param("userId"), new ArrayList<>())) {
            JsonObject s = call.state().stores.get(str(f, "item_id"));
            if ("store".equals(str(f, "type")) && s != null) {
                JsonObject r = new JsonObject();
                r.addProperty("item_id", str(f, "item_id"));
                r.addProperty("store_id", str(s, "store_id"));
                r.addProperty("store_name", str(s, "store_name"));
                r.addProperty("store_logo", Shapes.img(call, str(s, "store_logo")));
                r.addProperty("address", str(s, "address"));
                r.addProperty("collectCount", String.valueOf(GoodsArea.collectCount(call.state(), "store", str(s, "store_id"))));
                rows.add(r);
            }
        }
        return Reply.ok("获取成功", Shapes.paged(rows, Shapes.page(call, "page"), Shapes.toInt(call.param("pageSize"), 10)));
    }
}
