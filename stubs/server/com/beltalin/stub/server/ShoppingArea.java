/*
 * Stand-in for the shop's backend (test code): the jibaobao goods shop. A goods' detail (Goods.detail: the
 * goods, its store's phone and hours, stock = its specs' sum, reviews); the shop home (Shoppings.index:
 * banners = recommended goods, brands = the
 * first-level goods categories (a goods list each), latest deals = the vouchers, newest first, tagged with
 * their discount); the scratch card's share (GuaJiangs.guajiangShare: a paid order of the user earns one
 * more scratch the first time it is shared). All from State.
 */
package com.beltalin.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import static com.beltalin.stub.server.Shapes.str;

public final class ShoppingArea implements Area {

    @Override
    public void register(StubServer server) {
        server.on("Goods.detail", this::detail);
        server.on("Shoppings.index", this::index);
        server.on("GuaJiangs.guajiangShare", this::guajiangShare);
    }

    /** 商品详情（GoodsDetail）；代金券与不存在的商品都答"不存在"。 */
    Reply detail(Call call) {
        JsonObject g = call.state().goods.get(call.param("goodsId"));
        if (g == null || "coupon".equals(str(g, "type"))) {
            return Reply.fail(0, "该商品不存在,或待审核,或已下架！");
        }
        JsonObject s = call.state().stores.get(str(g, "store_id"));
        List<JsonObject> reviews = CouponsArea.reviews(call.state(), str(g, "goods_id"));
        double stars = 0;
        for (JsonObject r : reviews) {
            stars += Shapes.toInt(str(r, "xingji"), 0);
        }
        int stock = 0;
        for (JsonObject spec : Shapes.list(g.getAsJsonArray("specs"))) {
            stock += Shapes.toInt(str(spec, "stock"), 0);
        }
        JsonObject d = new JsonObject();
        for (String k : new String[]{"goods_id", "goods_name", "price", "market_price", "sales", "description"}) {
            d.addProperty(k, str(g, k));
        }
        d.addProperty("image_url", Shapes.img(call, str(g, "default_image")));
        d.addProperty("choujiang_bili", str(g, "choujiang_bili").isEmpty() ? "0" : str(g, "choujiang_bili"));
        d.addProperty("avgXingji", String.valueOf(reviews.isEmpty() ? 0 : stars / reviews.size()));
        d.addProperty("comments", String.valueOf(reviews.size()));
        d.addProperty("stock", String.valueOf(stock));
        d.addProperty("tel", str(s, "tel"));
        d.addProperty("yye_time", str(s, "yye_time"));
        JsonArray desc = new JsonArray();
        desc.add(str(g, "description"));
        d.add("mobile_desc_json", desc);
        JsonObject ps = new JsonObject();
        ps.addProperty("fanwei", "全国");
        ps.addProperty("kuaidi", "快递");
        ps.addProperty("feiyong", Shapes.money(Shapes.dec(str(g, "yunfei"))) + "元");
        ps.addProperty("shijian", "付款后48小时内发货");
        d.add("peisong_json", ps);
        return Reply.ok("获取成功", d);
    }

    /** 商城首页：轮播、推荐品牌、最新优惠（info.tag 为折扣，如"9折"）。 */
    Reply index(Call call) {
        State state = call.state();
        JsonArray banners = new JsonArray();
        for (JsonObject g : GoodsArea.shopGoods(state)) {
            for (JsonElement r : g.has("recomIds") ? g.getAsJsonArray("recomIds") : new JsonArray()) {
                if (r.getAsString().equals("61")) {
                    banners.add(ad(call, str(g, "default_image"), "goods_detail", str(g, "goods_id"), str(g, "store_id"), str(g, "cate_id"), null));
                }
            }
        }
        JsonArray brands = new JsonArray();
        for (JsonObject c : Shapes.list(state.seed.getAsJsonArray("goodsCategories"))) {
            brands.add(ad(call, str(c, "imgUrl"), "goods_list", "", "", str(c, "cate_id"), null));
        }
        List<JsonObject> deals = new ArrayList<>();
        for (JsonObject g : state.goods.values()) {
            if ("coupon".equals(str(g, "type"))) {
                BigDecimal market = Shapes.dec(str(g, "market_price"));
                String tag = market.signum() == 0 ? "" : Shapes.dec(str(g, "price")).multiply(BigDecimal.TEN)
                        .divide(market, 1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "折";
                deals.add(0, ad(call, str(g, "default_image"), "goods_detail_coupon", str(g, "goods_id"), str(g, "store_id"), "", tag));
            }
        }
        JsonObject o = new JsonObject();
        o.add("jbb_shopping_index_banner", banners);
        o.add("jbb_shopping_index_tuijianpinpai", brands);
        o.add("jbb_shopping_index_zuixinyouhui", Shapes.array(deals));
        return Reply.ok("获取成功", o);
    }

    private static JsonObject ad(Call call, String img, String linkType, String goodsId, String storeId, String cateId, String tag) {
        JsonObject ad = new JsonObject();
        ad.addProperty("img", Shapes.img(call, img));
        ad.addProperty("linkType", linkType);
        ad.addProperty("goodsId", goodsId);
        ad.addProperty("storeId", storeId);
        ad.addProperty("cateId", cateId);
        if (tag != null) {
            JsonObject info = new JsonObject();
            info.addProperty("tag", tag);
            ad.add("info", info);
        }
        return ad;
    }

    /** 刮奖分享：该用户已付款的订单，第一次分享多得一次刮奖（订单的 guajiang 加一）。 */
    Reply guajiangShare(Call call) {
        JsonObject o = call.state().orders.get(call.param("orderId"));
        if (o == null || !call.param("userId").equals(str(o, "userId"))) {
            return Reply.fail(0, "订单不存在");
        }
        if ("11".equals(str(o, "status")) || "0".equals(str(o, "status"))) {
            return Reply.fail(0, "订单未付款");
        }
        if ("1".equals(str(o, "guajiangShared"))) {
            return Reply.fail(0, "该订单已分享过");
        }
        o.addProperty("guajiangShared", "1");
        o.addProperty("guajiang", Shapes.toInt(str(o, "guajiang"), 0) + 1);
        JsonObject d = new JsonObject();
        d.addProperty("guajiang", str(o, "guajiang"));
        return Reply.ok("分享成功，多得一次刮奖", d);
    }
}
