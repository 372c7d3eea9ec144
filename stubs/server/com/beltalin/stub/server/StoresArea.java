/*
 * Stand-in for the shop's backend (test code): the DJK shop page: the shop's header with the user's
 * collect state (Stores.showUser) and the shop's goods categories (Stores.category).
 */
package com.beltalin.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

import static com.beltalin.stub.server.Shapes.str;

public final class StoresArea implements Area {

    @Override
    public void register(StubServer server) {
        server.on("Stores.showUser", this::showUser);
        server.on("Stores.category", this::category);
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
}
