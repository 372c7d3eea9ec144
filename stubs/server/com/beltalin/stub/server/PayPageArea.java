/*
 * Stand-in for the shop's backend (test code): the pay page the app loads in a WebView
 * (payment_domain + payment_url = <stand-in>/pay/index?orderSns=&shouyi=&chongzhi=&authUserId=&authAppId=
 * [&congzhiAmount=][&payChannelId=4]). Orders are paid from the user's own balances (points for points
 * orders; earnings and recharge balance as the flags allow) when they cover the whole amount; otherwise the
 * page answers WeChat pay parameters and nothing is paid (WeChat stays unpaid). The page is plain HTML: its
 * answer {result_code, msg, data} is in <pre id="result"> and handed to the app's bridge dajikePay.payResult.
 */
package com.beltalin.stub.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.beltalin.stub.server.Shapes.str;

public final class PayPageArea implements Area {

    @Override
    public void register(StubServer server) {
        server.onPage("/pay/index", this::page);
    }

    Reply page(Call call) {
        JsonObject result = pay(call);
        String json = result.toString();
        String html = "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body>"
                + "<p id=\"msg\">" + str(result, "msg").replace("<", "&lt;") + "</p>"
                + "<pre id=\"result\">" + json.replace("&", "&amp;").replace("<", "&lt;") + "</pre>"
                + "<script>var p = window.dajikePay; if (p) { (p.payResult || p.onPayResult || p.handlePayResult).call(p, " + new com.google.gson.JsonPrimitive(json) + "); }</script>"
                + "</body></html>";
        return Reply.ok("", html);
    }

    /** 付款；答 {result_code:"200"|"0", msg, data}，data 为空 = 已用余额付清，为对象 = 需微信支付（未付）。 */
    JsonObject pay(Call call) {
        State state = call.state();
        String userId = call.param("authUserId");
        String authAppId = call.param("authAppId");
        State.User u = state.users.get(userId);
        if (u == null || authAppId.isEmpty()) {
            return answer("0", "支付凭据无效", null);
        }
        List<String> sns = Shapes.csv(call.param("orderSns"));
        if (sns.isEmpty()) {
            // 充值：金额须为正，凭据由 Configs.getPayInfo 发出；钱要从微信来，所以只答微信参数。
            if (!userId.equals(state.payAuth.get(authAppId))) {
                return answer("0", "支付凭据无效", null);
            }
            if (Shapes.dec(call.param("congzhiAmount")).signum() <= 0) {
                return answer("0", "充值金额不正确", null);
            }
            return answer("200", "请使用微信支付", wechat());
        }
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : state.orders.values()) {
            if (sns.contains(str(o, "order_sn"))) {
                if (!userId.equals(str(o, "userId")) || !authAppId.equals(str(o, "authAppId"))) {
                    return answer("0", "支付凭据无效", null);
                }
                if (!"11".equals(str(o, "status"))) {
                    return answer("0", "订单已支付或已取消", null);
                }
                orders.add(o);
            }
        }
        if (orders.size() != sns.size()) {
            return answer("0", "订单不存在", null);
        }
        State.Balances b = state.balances(userId);
        long points = 0;
        BigDecimal due = BigDecimal.ZERO;
        for (JsonObject o : orders) {
            long p = Shapes.toInt(str(o, "jifen"), 0);
            points += p;
            due = p > 0 ? due : due.add(Shapes.dec(str(o, "order_amount")));
        }
        if (points > b.jifen) {
            return answer("0", "积分不足", null);
        }
        BigDecimal fromShouyi = "true".equals(call.param("shouyi")) ? FinancesArea.payableShouyi(state, b).min(due) : BigDecimal.ZERO;
        BigDecimal fromChongzhi = "true".equals(call.param("chongzhi")) ? b.chongzhi.min(due.subtract(fromShouyi)) : BigDecimal.ZERO;
        if (due.subtract(fromShouyi).subtract(fromChongzhi).signum() > 0) {
            return answer("200", "请使用微信支付", wechat());
        }
        b.jifen -= points;
        b.shouyi = b.shouyi.subtract(fromShouyi);
        b.chongzhi = b.chongzhi.subtract(fromChongzhi);
        if (points > 0) {
            state.addHistory(userId, "jifen", "-" + points, "积分兑换");
        }
        if (fromShouyi.signum() > 0) {
            state.addHistory(userId, "shouyi", "-" + Shapes.money(fromShouyi), "订单支付");
        }
        if (fromChongzhi.signum() > 0) {
            state.addHistory(userId, "chongzhi", "-" + Shapes.money(fromChongzhi), "订单支付");
        }
        // 扣款按单分摊：先收益后余额。
        BigDecimal leftS = fromShouyi;
        for (JsonObject o : orders) {
            BigDecimal amount = Shapes.toInt(str(o, "jifen"), 0) > 0 ? BigDecimal.ZERO : Shapes.dec(str(o, "order_amount"));
            BigDecimal s = leftS.min(amount);
            leftS = leftS.subtract(s);
            o.addProperty("koushuiYue", Shapes.money(s));
            o.addProperty("yue", Shapes.money(amount.subtract(s)));
            o.addProperty("yueJine", Shapes.money(amount));
            o.addProperty("status", "10");
            o.addProperty("payTime", String.valueOf(System.currentTimeMillis() / 1000));
        }
        return answer("200", "支付成功", null);
    }

    private static JsonObject answer(String code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", code);
        o.addProperty("msg", msg);
        if (data == null) {
            o.addProperty("data", "");
        } else {
            o.add("data", data);
        }
        return o;
    }

    /** 微信预支付参数（替身不收钱：支付结果不会回来）。 */
    private static JsonObject wechat() {
        JsonObject w = new JsonObject();
        w.addProperty("appid", "WECHAT_APP_ID_PLACEHOLDER");
        w.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        w.addProperty("package", "Sign=WXPay");
        w.addProperty("partnerid", "stand-in");
        w.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        w.addProperty("sign", "stand-in");
        w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return w;
    }
}
