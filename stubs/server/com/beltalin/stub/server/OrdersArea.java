/*
 * Stand-in for the shop's backend (test code): orders. Placing one (MyOrders.createOrder for one goods,
 * MyOrders.add for cart lines, one order per store) checks the address and the stock and lowers the stock;
 * freight, usable earnings and the pay-password check; the order list and detail; cancel, delete, confirm
 * receipt and review. Paying happens on the pay page (/pay/index, PayPageArea). Status: 11 unpaid, 10 paid,
 * 30 shipped, 40 received (to review until every line has a review), 0 cancelled.
 */
package com.beltalin.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.beltalin.stub.server.Shapes.str;

public final class OrdersArea implements Area {

    @Override
    public void register(StubServer server) {
        server.on("MyOrders.getYunFei", this::getYunFei);
        server.on("MyOrders.shouyiCanPay", this::shouyiCanPay);
        server.on("MyOrders.validatePassword", this::validatePassword);
        server.on("MyOrders.createOrder", this::createOrder);
        server.on("MyOrders.add", this::add);
        server.on("MyOrders.list", this::list);
        server.on("MyOrders.detail", this::detail);
        server.on("MyOrders.cancleOrder", this::cancel);
        server.on("MyOrders.deleteOrder", this::delete);
        server.on("MyOrders.confirmReceive", this::confirmReceive);
        server.on("MyOrders.evaluate", this::evaluate);
    }

    /** 运费：这些商品（goodsId 或逗号分隔的 goodsIds，同一店铺）的运费取最高的一件；须有收货地址。 */
    Reply getYunFei(Call call) {
        List<String> ids = Shapes.csv(call.param("goodsId").isEmpty() ? call.param("goodsIds") : call.param("goodsId"));
        if (ids.isEmpty()) {
            return Reply.fail(0, "没有商品");
        }
        BigDecimal fee = BigDecimal.ZERO;
        for (String id : ids) {
            JsonObject g = call.state().goods.get(id);
            if (g == null) {
                return Reply.fail(0, "商品不存在");
            }
            fee = fee.max(Shapes.dec(str(g, "yunfei")));
        }
        return Reply.ok("获取成功", Shapes.money(fee));
    }

    /** 本单可用的收益：min(收益 × 可付比例, 商品金额)；data.shouyiCanPay 为数。 */
    Reply shouyiCanPay(Call call) {
        State state = call.state();
        List<String> specIds = Shapes.csv(call.param("specIds"));
        List<String> counts = Shapes.csv(call.param("counts"));
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < specIds.size(); i++) {
            JsonObject spec = state.specs.get(specIds.get(i));
            if (spec != null) {
                sum = sum.add(Shapes.dec(str(spec, "price")).multiply(BigDecimal.valueOf(i < counts.size() ? Shapes.toInt(counts.get(i), 1) : 1)));
            }
        }
        BigDecimal can = FinancesArea.payableShouyi(state, state.balances(call.param("userId"))).min(sum);
        JsonObject o = new JsonObject();
        o.addProperty("shouyiCanPay", can.setScale(2, java.math.RoundingMode.HALF_UP));
        return Reply.ok("获取成功", o);
    }

    /** 支付密码核对：password 由调用方 DES 加密（YOUR_DES_KEY 或 DES_KEY_PLACEHOLDER）。 */
    Reply validatePassword(Call call) throws Exception {
        State.User u = call.state().users.get(call.param("userId"));
        if (u == null) {
            return Reply.fail(0, "用户不存在");
        }
        return checkPayPassword(u, call.desParam("password", Des.DES_KEY, Des.PLACEHOLDER));
    }

    /** 单个商品下单：list = [{"规格id":"数量"}…]。代金券不要地址。 */
    Reply createOrder(Call call) {
        State state = call.state();
        JsonObject g = state.goods.get(call.param("goodsId"));
        if (g == null) {
            return Reply.fail(0, "商品不存在");
        }
        Map<String, Integer> lines = new LinkedHashMap<>();
        for (JsonElement e : JsonParser.parseString(call.param("list")).getAsJsonArray()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (!"0".equals(en.getValue().getAsString())) { // 商品下单页把没选的规格也以 0 件带上
                    lines.merge(en.getKey(), Shapes.toInt(en.getValue().getAsString(), 0), Integer::sum);
                }
            }
        }
        Map<String, Map<String, Integer>> byStore = new LinkedHashMap<>();
        byStore.put(str(g, "store_id"), lines);
        return place(call, byStore);
    }

    /** 购物车下单：map = {"店铺id":[{goodsId, specId, number, lastTime}]}，每店一单；下好的行从购物车移除。 */
    Reply add(Call call) {
        Map<String, Map<String, Integer>> byStore = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(call.param("map")).getAsJsonObject().entrySet()) {
            Map<String, Integer> lines = new LinkedHashMap<>();
            for (JsonObject line : Shapes.list(e.getValue().getAsJsonArray())) {
                lines.merge(str(line, "specId"), Shapes.toInt(str(line, "number"), 0), Integer::sum);
            }
            byStore.put(e.getKey(), lines);
        }
        Reply r = place(call, byStore);
        if (r.resultCode == 200) {
            Map<String, JsonObject> cart = call.state().carts.getOrDefault(call.param("userId"), new LinkedHashMap<>());
            byStore.values().forEach(lines -> lines.keySet().forEach(cart::remove));
        }
        return r;
    }

    /** 订单列表：status（去空格）为空 = 全部；"40" 只列还有未评价商品的；fromPage 从 1 起，每页 10。 */
    Reply list(Call call) {
        String userId = call.param("userId");
        String status = call.param("status").trim();
        // 本地生活的订单页用文字状态
        status = Map.of("unPay", "11", "unConsume", "10", "success", "40").getOrDefault(status, status);
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(call.state().orders.values());
        java.util.Collections.reverse(all);
        for (JsonObject o : all) {
            if (!userId.equals(str(o, "userId")) || (!status.isEmpty() && !status.equals(str(o, "status")))) {
                continue;
            }
            if (status.equals("40") && "1".equals(str(o, "evaluation_status"))) {
                continue;
            }
            rows.add(listRow(call, o));
        }
        return Reply.ok("获取成功", Shapes.paged(rows, Shapes.page(call, "fromPage"), 10));
    }

    /** 订单详情（OrderDetailsEntity 与 OrderDetailsShoppingEntity 两种读法的并集）。 */
    Reply detail(Call call) {
        JsonObject o = own(call, call.param("orderId"));
        if (o == null) {
            return Reply.fail(0, "订单不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("orderId", str(o, "order_id"));
        d.addProperty("status", str(o, "status"));
        d.addProperty("type", str(o, "type"));
        d.addProperty("storeId", str(o, "store_id"));
        d.addProperty("orderSn", str(o, "order_sn"));
        d.addProperty("orderAmount", str(o, "order_amount"));
        d.addProperty("goodsAmount", str(o, "goods_amount"));
        d.addProperty("shippingFee", str(o, "shipping_fee"));
        d.addProperty("koushuiYue", str(o, "koushuiYue"));
        d.addProperty("yue", str(o, "yue"));
        d.addProperty("yueJine", str(o, "yueJine"));
        for (String k : new String[]{"addTime", "shipTime", "payTime"}) {
            String v = str(o, k);
            d.addProperty(k, v.isEmpty() ? "null" : v + "000"); // 存的是秒，详情页按毫秒显示
        }
        for (String k : new String[]{"regionName", "address", "consignee", "phoneMob", "invoice_no", "authUserId", "authAppId"}) {
            d.addProperty(k, str(o, k));
        }
        d.addProperty("choujiangbili", str(o, "choujiangbili").isEmpty() ? "0" : str(o, "choujiangbili"));
        JsonArray goods = new JsonArray();
        for (JsonObject l : Shapes.list(o.getAsJsonArray("goods"))) {
            JsonObject g = call.state().goods.get(str(l, "goods_id"));
            JsonObject r = new JsonObject();
            r.addProperty("recId", str(l, "rec_id"));
            r.addProperty("goodsId", str(l, "goods_id"));
            r.addProperty("specId", str(l, "specId"));
            r.addProperty("goodsName", str(l, "goods_name"));
            r.addProperty("goodsImage", str(l, "goods_image"));
            r.addProperty("goodsDesc", str(g, "description"));
            r.addProperty("price", str(l, "price"));
            r.addProperty("marketPrice", str(g, "market_price"));
            r.addProperty("quantity", str(l, "quantity"));
            r.addProperty("sales", str(g, "sales"));
            for (String k : new String[]{"spec1", "spec2", "specName1", "specName2"}) {
                r.addProperty(k, str(l, k));
            }
            r.addProperty("seller_name", str(o, "seller_name"));
            r.addProperty("ifJifen", str(l, "if_jifen").isEmpty() ? "0" : str(l, "if_jifen"));
            r.addProperty("closed", "0");
            r.addProperty("dropState", g == null ? "0" : "1");
            r.addProperty("if_show", g == null ? "0" : "1");
            r.addProperty("code", "11".equals(str(o, "status")) || "0".equals(str(o, "status")) ? "" : str(l, "code"));
            r.addProperty("endTime", str(g, "end_time").isEmpty() ? "null" : str(g, "end_time"));
            r.addProperty("is_guoqitui", "1");
            r.addProperty("is_suishitui", "1");
            r.addProperty("evaluated", str(l, "evaluated"));
            goods.add(r);
        }
        d.add("orderGoods", goods);
        return Reply.ok("获取成功", d);
    }

    /** 取消未付款的订单：状态 0，库存退回。 */
    Reply cancel(Call call) {
        JsonObject o = own(call, call.param("orderId"));
        if (o == null) {
            return Reply.fail(0, "订单不存在");
        }
        if (!"11".equals(str(o, "status"))) {
            return Reply.fail(0, "该订单不能取消");
        }
        for (JsonObject l : Shapes.list(o.getAsJsonArray("goods"))) {
            JsonObject spec = call.state().specs.get(str(l, "specId"));
            if (spec != null) {
                spec.addProperty("stock", String.valueOf(Shapes.toInt(str(spec, "stock"), 0) + Shapes.toInt(str(l, "quantity"), 0)));
            }
        }
        o.addProperty("status", "0");
        return Reply.ok("取消订单成功", "");
    }

    /** 删除已取消或已收货的订单：orderIds（逗号分隔），也认 orderId。 */
    Reply delete(Call call) {
        List<String> ids = Shapes.csv(call.param("orderIds").isEmpty() ? call.param("orderId") : call.param("orderIds"));
        if (ids.isEmpty()) {
            return Reply.fail(0, "请选择订单");
        }
        for (String id : ids) {
            JsonObject o = own(call, id);
            if (o == null) {
                return Reply.fail(0, "订单不存在");
            }
            if (!"0".equals(str(o, "status")) && !"40".equals(str(o, "status"))) {
                return Reply.fail(0, "只能删除已取消或已完成的订单");
            }
        }
        ids.forEach(call.state().orders::remove);
        return Reply.ok("删除成功", "");
    }

    /** 确认收货：orderId 与 payPassword 由调用方 DES(YOUR_DES_KEY) 加密；已发货（30）的订单变为 40。 */
    Reply confirmReceive(Call call) throws Exception {
        State.User u = call.state().users.get(call.param("userId"));
        if (u == null) {
            return Reply.fail(0, "用户不存在");
        }
        Reply pw = checkPayPassword(u, call.desParam("payPassword", Des.DES_KEY, Des.PLACEHOLDER));
        if (pw.resultCode != 200) {
            return pw;
        }
        JsonObject o = call.state().orders.get(call.desParam("orderId", Des.DES_KEY, Des.PLACEHOLDER));
        if (o == null || !u.userId.equals(str(o, "userId"))) {
            return Reply.fail(0, "订单不存在");
        }
        if (!"30".equals(str(o, "status"))) {
            return Reply.fail(0, "无法确认收货");
        }
        o.addProperty("status", "40");
        o.addProperty("finishedTime", String.valueOf(System.currentTimeMillis() / 1000));
        return Reply.ok("确认收货成功", "");
    }

    /** 评价一件已收货的商品：recId、xingji 1–5、content、anonymous，照片为 multipart 文件；全部评完订单离开"待评价"。 */
    Reply evaluate(Call call) {
        JsonObject o = own(call, call.param("orderId"));
        if (o == null) {
            return Reply.fail(0, "订单不存在");
        }
        if (!"40".equals(str(o, "status"))) {
            return Reply.fail(0, "确认收货后才能评价");
        }
        int stars = Shapes.toInt(call.param("xingji"), 0);
        if (stars < 1 || stars > 5) {
            return Reply.fail(0, "请选择星级");
        }
        boolean all = true;
        boolean hit = false;
        for (JsonObject l : Shapes.list(o.getAsJsonArray("goods"))) {
            if (call.param("recId").isEmpty() || call.param("recId").equals(str(l, "rec_id"))) {
                if ("1".equals(str(l, "evaluated"))) {
                    return Reply.fail(0, "已经评价过了");
                }
                JsonObject c = new JsonObject();
                c.addProperty("xingji", stars);
                c.addProperty("content", call.param("content"));
                c.addProperty("anonymous", call.param("anonymous"));
                c.addProperty("photos", call.files.size());
                l.add("comment", c);
                l.addProperty("evaluated", "1");
                JsonObject g = call.state().goods.get(str(l, "goods_id"));
                if (g != null) {
                    g.addProperty("comments", String.valueOf(Shapes.toInt(str(g, "comments"), 0) + 1));
                }
                hit = true;
            }
            all &= "1".equals(str(l, "evaluated"));
        }
        if (!hit) {
            return Reply.fail(0, "订单里没有该商品");
        }
        if (all) {
            o.addProperty("evaluation_status", "1");
        }
        return Reply.ok("评价成功", "");
    }

    // ---- 下单 ----

    /** 每店一单：核对地址、规格、库存，扣库存，答 {order:[{orderId…}], orderSns, authUserId, authAppId}。 */
    private Reply place(Call call, Map<String, Map<String, Integer>> byStore) {
        State state = call.state();
        String userId = call.param("userId");
        if (!state.users.containsKey(userId)) {
            return Reply.fail(0, "请先登录");
        }
        boolean coupon = true;
        for (Map<String, Integer> lines : byStore.values()) {
            for (Map.Entry<String, Integer> l : lines.entrySet()) {
                JsonObject spec = state.specs.get(l.getKey());
                if (spec == null) {
                    return Reply.fail(0, "商品规格不存在");
                }
                if (l.getValue() < 1) {
                    return Reply.fail(0, "购买数量不正确");
                }
                if (l.getValue() > Shapes.toInt(str(spec, "stock"), 0)) {
                    return Reply.fail(0, "库存不足");
                }
                coupon &= "coupon".equals(str(state.goods.get(str(spec, "goods_id")), "type"));
            }
        }
        JsonObject address = AddressArea.findAddress(state, userId, call.param("addressId"));
        if (address == null && !coupon) {
            return Reply.fail(0, "请选择收货地址");
        }
        String authAppId = UUID.randomUUID().toString().replace("-", "");
        JsonArray created = new JsonArray();
        List<String> sns = new ArrayList<>();
        for (Map.Entry<String, Map<String, Integer>> e : byStore.entrySet()) {
            JsonObject o = new JsonObject();
            String orderId = state.nextId();
            o.addProperty("order_id", orderId);
            o.addProperty("order_sn", "DJK" + System.currentTimeMillis() + orderId);
            o.addProperty("userId", userId);
            o.addProperty("store_id", e.getKey());
            o.addProperty("seller_name", str(state.stores.get(e.getKey()), "store_name"));
            o.addProperty("status", "11");
            o.addProperty("addTime", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("cellphone", call.param("cellphone"));
            o.addProperty("authUserId", userId);
            o.addProperty("authAppId", authAppId);
            if (address != null) {
                for (String k : new String[]{"regionName", "address", "consignee", "phoneMob"}) {
                    o.addProperty(k, str(address, k));
                }
            }
            BigDecimal sum = BigDecimal.ZERO;
            BigDecimal fee = BigDecimal.ZERO;
            long points = 0;
            boolean ziying = true;
            boolean isCoupon = false;
            JsonArray goods = new JsonArray();
            for (Map.Entry<String, Integer> l : e.getValue().entrySet()) {
                JsonObject spec = state.specs.get(l.getKey());
                JsonObject g = state.goods.get(str(spec, "goods_id"));
                int qty = l.getValue();
                spec.addProperty("stock", String.valueOf(Shapes.toInt(str(spec, "stock"), 0) - qty));
                g.addProperty("sales", String.valueOf(Shapes.toInt(str(g, "sales"), 0) + qty));
                JsonObject line = new JsonObject();
                line.addProperty("rec_id", state.nextId());
                line.addProperty("goods_id", str(g, "goods_id"));
                line.addProperty("goods_name", str(g, "goods_name"));
                line.addProperty("goods_image", Shapes.img(call, str(g, "default_image")));
                line.addProperty("specId", l.getKey());
                line.addProperty("price", str(spec, "price"));
                line.addProperty("quantity", String.valueOf(qty));
                for (String k : new String[]{"spec1", "spec2", "specName1", "specName2"}) {
                    line.addProperty(k, str(spec, k));
                }
                String specification = (str(spec, "specName1") + " " + str(spec, "spec1") + " " + str(spec, "specName2") + " " + str(spec, "spec2")).trim();
                line.addProperty("specification", specification);
                int ifJifen = Shapes.toInt(str(g, "if_jifen"), 0);
                line.addProperty("if_jifen", String.valueOf(ifJifen));
                line.addProperty("evaluated", "0");
                if ("coupon".equals(str(g, "type"))) {
                    isCoupon = true;
                    line.addProperty("code", String.format("%012d", Math.abs(UUID.randomUUID().getLeastSignificantBits()) % 1000000000000L));
                    o.addProperty("choujiangbili", str(g, "choujiang_bili"));
                }
                goods.add(line);
                sum = sum.add(Shapes.dec(str(spec, "price")).multiply(BigDecimal.valueOf(qty)));
                points += (long) ifJifen * qty;
                fee = fee.max(Shapes.dec(str(g, "yunfei")));
                ziying &= "1".equals(str(g, "is_ziying"));
            }
            o.addProperty("type", isCoupon ? "coupon" : "goods");
            o.addProperty("is_ziying", ziying ? "1" : "0");
            o.addProperty("goods_amount", Shapes.money(sum));
            o.addProperty("shipping_fee", Shapes.money(fee));
            // 积分商品的订单以积分付，金额即积分数。
            o.addProperty("jifen", String.valueOf(points));
            o.addProperty("order_amount", points > 0 ? String.valueOf(points) : Shapes.money(sum.add(fee)));
            o.addProperty("koushuiYue", "0.00");
            o.addProperty("yue", "0.00");
            o.addProperty("yueJine", "0.00");
            o.addProperty("invoice_no", "");
            o.addProperty("evaluation_status", "0");
            o.add("goods", goods);
            state.orders.put(orderId, o);
            JsonObject c = new JsonObject();
            c.addProperty("orderId", orderId);
            c.addProperty("orderSn", str(o, "order_sn"));
            c.addProperty("orderAmount", str(o, "order_amount"));
            created.add(c);
            sns.add(str(o, "order_sn"));
        }
        JsonObject data = new JsonObject();
        data.add("order", created);
        data.addProperty("orderSns", String.join(",", sns));
        data.addProperty("authUserId", userId);
        data.addProperty("authAppId", authAppId);
        return Reply.ok("下单成功", data);
    }

    /** 列表里的一单（OrderEntity）。 */
    private static JsonObject listRow(Call call, JsonObject o) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"order_id", "order_sn", "status", "type", "order_amount", "authUserId", "authAppId",
                "invoice_no", "yueJine", "is_ziying", "seller_name", "evaluation_status"}) {
            r.addProperty(k, str(o, k));
        }
        r.addProperty("status_text", Map.of("11", "待付款", "10", "待消费", "30", "已发货", "40", "已完成", "0", "已取消")
                .getOrDefault(str(o, "status"), str(o, "status")));
        r.addProperty("guajiang", str(o, "guajiang").isEmpty() ? "0" : str(o, "guajiang")); // 还能刮奖的次数
        JsonArray goods = new JsonArray();
        for (JsonObject l : Shapes.list(o.getAsJsonArray("goods"))) {
            JsonObject g = new JsonObject();
            for (String k : new String[]{"rec_id", "goods_id", "goods_name", "goods_image", "price", "quantity", "specification", "if_jifen"}) {
                g.addProperty(k, str(l, k));
            }
            goods.add(g);
        }
        r.add("orderGoods", goods);
        return r;
    }

    /** 该用户的订单；不是他的或不存在时为 null。 */
    private static JsonObject own(Call call, String orderId) {
        JsonObject o = call.state().orders.get(orderId);
        return o != null && call.param("userId").equals(str(o, "userId")) ? o : null;
    }

    static Reply checkPayPassword(State.User u, String plain) {
        if (u.payPassword.isEmpty()) {
            return Reply.fail(0, "您还没有设置支付密码");
        }
        if (!u.payPassword.equals(plain)) {
            return Reply.fail(0, "支付密码错误");
        }
        return Reply.ok("验证成功", "");
    }
}
