/*
 * Stand-in for the shop's backend (test code): the local stores' vouchers. A voucher's detail
 * (Goods.couponDetail) with its store, its specs (Goods.specs) and reviews (Goods.comments); ordering one
 * before login (MyOrders.createOrderBeforeLogin: the phone's SMS code logs in or registers); the user's
 * bought vouchers (MyCoupons.list / detail: the codes of the paid voucher orders). All from State.
 */
package com.beltalin.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.beltalin.stub.server.Shapes.str;

public final class CouponsArea implements Area {

    @Override
    public void register(StubServer server) {
        server.on("Goods.couponDetail", this::couponDetail);
        server.on("Goods.specs", this::specs);
        server.on("Goods.comments", this::comments);
        server.on("MyOrders.createOrderBeforeLogin", this::createOrderBeforeLogin);
        server.on("MyCoupons.list", this::list);
        server.on("MyCoupons.detail", this::detail);
    }

    /** 代金券详情（CouponDetail）：券、所属店铺、库存（各规格之和）、评论数、用户是否已收藏；avgXingji、choujiang_bili 为数。 */
    Reply couponDetail(Call call) {
        JsonObject g = call.state().goods.get(call.param("goodsId"));
        if (g == null || !"coupon".equals(str(g, "type"))) {
            return Reply.fail(0, "代金券不存在");
        }
        JsonObject s = call.state().stores.get(str(g, "store_id"));
        List<JsonObject> reviews = reviews(call.state(), str(g, "goods_id"));
        double stars = 0;
        for (JsonObject r : reviews) {
            stars += Shapes.toInt(str(r, "xingji"), 0);
        }
        JsonObject d = new JsonObject();
        for (String k : new String[]{"goods_id", "goods_name", "price", "market_price", "sales", "store_id"}) {
            d.addProperty(k, str(g, k));
        }
        d.addProperty("goods_desc", str(g, "description"));
        d.addProperty("default_image", Shapes.img(call, str(g, "default_image")));
        d.addProperty("choujiang_bili", Shapes.dec(str(g, "choujiang_bili")));
        d.addProperty("avgXingji", reviews.isEmpty() ? 0 : stars / reviews.size());
        d.addProperty("goodscomments", String.valueOf(reviews.size()));
        d.addProperty("stock", String.valueOf(stock(call.state(), g)));
        d.addProperty("collect", GoodsArea.isCollected(call.state(), call.param("userId"), "goods", str(g, "goods_id")) ? "1" : "0");
        for (String k : new String[]{"is_guoqitui", "is_suishitui"}) {
            d.addProperty(k, "1");
        }
        d.addProperty("is_yuyue", "0");
        String end = str(g, "end_time");
        d.addProperty("end_time", "null".equals(end) ? "" : end);
        d.addProperty("start_time", "");
        d.addProperty("store_name", str(s, "store_name"));
        d.addProperty("store_logo", Shapes.img(call, str(s, "store_logo")));
        d.addProperty("address", str(s, "address"));
        d.addProperty("tel", str(s, "tel"));
        JsonArray tw = new JsonArray();
        tw.add(str(g, "description"));
        d.add("twDetail", tw);
        return Reply.ok("获取成功", d);
    }

    /** 规格：{specId: {spec_1, spec_2, stock}}，按 seed 的顺序。 */
    Reply specs(Call call) {
        JsonObject g = call.state().goods.get(call.param("goodsId"));
        if (g == null) {
            return Reply.fail(0, "商品不存在");
        }
        JsonObject out = new JsonObject();
        for (JsonObject spec : Shapes.list(g.getAsJsonArray("specs"))) {
            JsonObject o = new JsonObject();
            o.addProperty("spec_1", str(spec, "spec1"));
            o.addProperty("spec_2", str(spec, "spec2"));
            o.addProperty("stock", str(spec, "stock"));
            out.add(str(spec, "specId"), o);
        }
        return Reply.ok("获取成功", out);
    }

    /** 商品（或代金券）的评价：订单里已评的行，新的在前，分页。 */
    Reply comments(Call call) {
        return Reply.ok("获取成功", Shapes.paged(reviews(call.state(), call.param("goodsId")),
                Shapes.page(call, "page"), Shapes.toInt(call.param("pageSize"), 10)));
    }

    /** 未登录下单：手机号 + 短信验证码，已注册的登录，没注册的以手机号注册；data = DES(userId, YOUR_DES_KEY)。 */
    Reply createOrderBeforeLogin(Call call) {
        State state = call.state();
        String phone = call.param("mobile_phone");
        if (!state.checkSmsCode(phone, call.param("yanzhengma"))) {
            return Reply.fail(0, "验证码错误");
        }
        state.smsCodes.remove(phone);
        State.User u = state.findUser(phone);
        if (u == null) {
            u = state.newUser(phone, "");
            u.phoneMob = phone;
        }
        return Reply.ok("登录成功", Des.encode(u.userId, Des.DES_KEY));
    }

    /** 我的代金券：已付款的代金券订单里的券，新的在前（ConponEntity）。 */
    Reply list(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(call.state().orders.values());
        java.util.Collections.reverse(all);
        for (JsonObject o : all) {
            JsonObject c = coupon(call, o);
            if (c != null) {
                rows.add(c);
            }
        }
        return Reply.ok("获取成功", Shapes.array(rows));
    }

    /** 一单的代金券；data = URL 编码的 DES(YOUR_DES_KEY)。 */
    Reply detail(Call call) {
        JsonObject o = call.state().orders.get(call.param("orderId"));
        JsonObject c = o == null ? null : coupon(call, o);
        if (c == null) {
            return Reply.fail(0, "代金券不存在");
        }
        return Reply.ok("获取成功", Des.encodeUrl(c.toString(), Des.DES_KEY));
    }

    /** 该用户已付款的代金券订单的券；不是时为 null。goods_name 与 googs_name 两种读法都给。 */
    private static JsonObject coupon(Call call, JsonObject o) {
        String status = str(o, "status");
        if (!"coupon".equals(str(o, "type")) || !call.param("userId").equals(str(o, "userId"))
                || "11".equals(status) || "0".equals(status)) {
            return null;
        }
        JsonObject l = Shapes.list(o.getAsJsonArray("goods")).get(0);
        JsonObject c = new JsonObject();
        c.addProperty("coupon_id", str(l, "goods_id"));
        c.addProperty("order_id", str(o, "order_id"));
        c.addProperty("goods_name", str(l, "goods_name"));
        c.addProperty("googs_name", str(l, "goods_name"));
        c.addProperty("code", str(l, "code"));
        String end = str(call.state().goods.get(str(l, "goods_id")), "end_time");
        c.addProperty("end_time", end.isEmpty() ? "null" : end);
        return c;
    }

    private static int stock(State state, JsonObject g) {
        int n = 0;
        for (JsonObject spec : Shapes.list(g.getAsJsonArray("specs"))) {
            n += Shapes.toInt(str(spec, "stock"), 0);
        }
        return n;
    }

    /** 该商品已评的订单行：{user_name, xingji, content, create_time}，新的在前。 */
    static List<JsonObject> reviews(State state, String goodsId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : state.orders.values()) {
            for (JsonObject l : Shapes.list(o.getAsJsonArray("goods"))) {
                if (goodsId.equals(str(l, "goods_id")) && l.has("comment")) {
                    JsonObject c = l.getAsJsonObject("comment");
                    State.User u = state.users.get(str(o, "userId"));
                    JsonObject r = new JsonObject();
                    r.addProperty("user_name", "1".equals(str(c, "anonymous")) || u == null ? "匿名" : u.userName);
                    r.addProperty("xingji", str(c, "xingji"));
                    r.addProperty("content", str(c, "content"));
                    r.addProperty("create_time", str(o, "finishedTime"));
                    rows.add(0, r);
                }
            }
        }
        return rows;
    }
}
