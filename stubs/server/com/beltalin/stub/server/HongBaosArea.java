/*
 * Stand-in for the shop's backend (test code): red packets. Sending one takes the total from the recharge
 * balance (yueType "2") or the earnings ("1") and splits it into shares (type "0" equal, "1" luck); cancel
 * returns the unclaimed shares; the sent and received lists and a packet's detail. A share is claimed on the
 * claim page /HongBaos/lingQu?hongbaoId=&userId= (the link the app shares; userId = the receiver).
 * Share status: 0 unclaimed, 1 claimed, 3 refunded. Times are epoch milliseconds.
 */
package com.beltalin.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static com.beltalin.stub.server.Shapes.str;

public final class HongBaosArea implements Area {
    private final Random random = new Random();

    @Override
    public void register(StubServer server) {
        server.on("MyHongBaos.send", this::send);
        server.on("MyHongBaos.cancel", this::cancel);
        server.on("MyHongBaos.detail", this::detail);
        server.on("MyHongBaos.sendHongbaoList", this::sendList);
        server.on("MyHongBaos.receiveHongbaoList", this::receiveList);
        server.onPage("/HongBaos/lingQu", this::claimPage);
    }

    /** 发红包：data = 新红包的 id。 */
    Reply send(Call call) {
        State state = call.state();
        State.User u = state.users.get(call.param("userId"));
        if (u == null) {
            return Reply.fail(0, "用户不存在");
        }
        BigDecimal total = Shapes.dec(call.param("jine")).setScale(2, java.math.RoundingMode.DOWN);
        int num = Shapes.toInt(call.param("num"), 0);
        if (num < 1 || total.compareTo(BigDecimal.valueOf(num, 2)) < 0) {
            return Reply.fail(0, "红包金额或个数不正确");
        }
        State.Balances b = state.balances(u.userId);
        boolean fromShouyi = "1".equals(call.param("yueType"));
        if (total.compareTo(fromShouyi ? b.shouyi : b.chongzhi) > 0) {
            return Reply.fail(0, fromShouyi ? "收益余额不足" : "充值余额不足，请充值");
        }
        if (fromShouyi) {
            b.shouyi = b.shouyi.subtract(total);
        } else {
            b.chongzhi = b.chongzhi.subtract(total);
        }
        state.addHistory(u.userId, fromShouyi ? "shouyi" : "chongzhi", "-" + Shapes.money(total), "发红包");
        boolean luck = "1".equals(call.param("type"));
        JsonObject p = new JsonObject();
        String id = state.nextId();
        p.addProperty("hongbao_id", id);
        p.addProperty("userId", u.userId);
        p.addProperty("type", luck ? "1" : "0");
        p.addProperty("type_text", luck ? "拼手气红包" : "普通红包");
        p.addProperty("jine", Shapes.money(total));
        p.addProperty("num", String.valueOf(num));
        p.addProperty("yueType", fromShouyi ? "1" : "2");
        p.addProperty("descr", call.param("desc").isEmpty() ? "恭喜发财，心想事成" : call.param("desc"));
        p.addProperty("create_time", String.valueOf(System.currentTimeMillis()));
        p.addProperty("status", "0");
        JsonArray details = new JsonArray();
        long cents = total.movePointRight(2).longValue();
        for (int i = 0; i < num; i++) {
            int left = num - i;
            long share = left == 1 ? cents : luck ? 1 + (long) (random.nextDouble() * (2 * cents / left - 1)) : cents / left;
            share = Math.min(share, cents - (left - 1));
            cents -= share;
            JsonObject d = new JsonObject();
            d.addProperty("status", "0");
            d.addProperty("jine", Shapes.money(BigDecimal.valueOf(share, 2)));
            d.addProperty("receiver", "");
            details.add(d);
        }
        p.add("details", details);
        state.redPackets.put(id, p);
        return Reply.ok("红包已发出", id);
    }

    /** 撤回：未领的份额退回原来的余额。 */
    Reply cancel(Call call) {
        State state = call.state();
        JsonObject p = state.redPackets.get(call.param("redId"));
        if (p == null || !call.param("userId").equals(str(p, "userId"))) {
            return Reply.fail(0, "红包不存在");
        }
        if (!"0".equals(str(p, "status"))) {
            return Reply.fail(0, "红包已领完或已撤回");
        }
        BigDecimal back = BigDecimal.ZERO;
        for (JsonObject d : Shapes.list(p.getAsJsonArray("details"))) {
            if ("0".equals(str(d, "status"))) {
                back = back.add(Shapes.dec(str(d, "jine")));
                d.addProperty("status", "3");
            }
        }
        State.Balances b = state.balances(str(p, "userId"));
        boolean toShouyi = "1".equals(str(p, "yueType"));
        if (toShouyi) {
            b.shouyi = b.shouyi.add(back);
        } else {
            b.chongzhi = b.chongzhi.add(back);
        }
        if (back.signum() > 0) {
            state.addHistory(str(p, "userId"), toShouyi ? "shouyi" : "chongzhi", Shapes.money(back), "红包退回");
        }
        p.addProperty("status", "2");
        return Reply.ok("红包已撤回，" + Shapes.money(back) + "元已退回", Shapes.money(back));
    }

    /** 红包详情：type_text、descr、num、details:[{status, jine, nick_name}]。 */
    Reply detail(Call call) {
        JsonObject p = call.state().redPackets.get(call.param("hongbaoId"));
        if (p == null) {
            return Reply.fail(0, "红包不存在");
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"hongbao_id", "type_text", "descr", "num", "jine", "create_time", "status"}) {
            o.addProperty(k, str(p, k));
        }
        State.User sender = call.state().users.get(str(p, "userId"));
        o.addProperty("send_nick_name", sender == null ? "" : nick(sender));
        JsonArray details = new JsonArray();
        for (JsonObject d : Shapes.list(p.getAsJsonArray("details"))) {
            JsonObject r = d.deepCopy();
            State.User rec = call.state().users.get(str(d, "receiver"));
            r.addProperty("nick_name", rec == null ? "" : nick(rec));
            r.addProperty("portrait", rec == null ? "" : Shapes.img(call, rec.portrait));
            details.add(r);
        }
        o.add("details", details);
        return Reply.ok("获取成功", o);
    }

    /** 发出的红包，新的在前，分页；sumJine 为发出总额。 */
    Reply sendList(Call call) {
        String userId = call.param("userId");
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject p : newestFirst(call)) {
            if (!userId.equals(str(p, "userId"))) {
                continue;
            }
            int claimed = 0;
            BigDecimal claimedJine = BigDecimal.ZERO;
            for (JsonObject d : Shapes.list(p.getAsJsonArray("details"))) {
                if ("1".equals(str(d, "status"))) {
                    claimed++;
                    claimedJine = claimedJine.add(Shapes.dec(str(d, "jine")));
                }
            }
            JsonObject r = new JsonObject();
            for (String k : new String[]{"hongbao_id", "create_time", "jine", "num", "type_text", "descr"}) {
                r.addProperty(k, str(p, k));
            }
            r.addProperty("status_text", "2".equals(str(p, "status")) ? "已撤回" : claimed == Shapes.toInt(str(p, "num"), 0) ? "已领完" : "领取中");
            r.addProperty("bcount", String.valueOf(claimed));
            r.addProperty("bjine", Shapes.money(claimedJine));
            rows.add(r);
            sum = sum.add(Shapes.dec(str(p, "jine")));
        }
        JsonObject page = Shapes.paged(rows, Shapes.page(call, "page"), Shapes.toInt(call.param("pageSize"), 10));
        page.addProperty("sumJine", Shapes.money(sum));
        return Reply.ok("获取成功", page);
    }

    /** 收到的红包（该用户领到的份额），分页；sumJine 为收到总额。 */
    Reply receiveList(Call call) {
        String userId = call.param("userId");
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject p : newestFirst(call)) {
            for (JsonObject d : Shapes.list(p.getAsJsonArray("details"))) {
                if (userId.equals(str(d, "receiver")) && "1".equals(str(d, "status"))) {
                    State.User sender = call.state().users.get(str(p, "userId"));
                    JsonObject r = new JsonObject();
                    r.addProperty("hongbao_id", str(p, "hongbao_id"));
                    r.addProperty("create_time", str(d, "receive_time"));
                    r.addProperty("jine", str(d, "jine"));
                    r.addProperty("portrait", sender == null ? "" : Shapes.img(call, sender.portrait));
                    r.addProperty("send_nick_name", sender == null ? "" : nick(sender));
                    rows.add(r);
                    sum = sum.add(Shapes.dec(str(d, "jine")));
                }
            }
        }
        JsonObject page = Shapes.paged(rows, Shapes.page(call, "page"), Shapes.toInt(call.param("pageSize"), 10));
        page.addProperty("sumJine", Shapes.money(sum));
        return Reply.ok("获取成功", page);
    }

    /** 领取页：领一份未领的份额，记入领取人的充值余额；每人每个红包一份。 */
    Reply claimPage(Call call) {
        State state = call.state();
        JsonObject p = state.redPackets.get(call.param("hongbaoId"));
        State.User u = state.users.get(call.param("userId"));
        String msg;
        if (p == null || u == null) {
            msg = "红包或用户不存在";
        } else if (!"0".equals(str(p, "status"))) {
            msg = "红包已领完或已撤回";
        } else if (p.getAsJsonArray("details").toString().contains("\"receiver\":\"" + u.userId + "\"")) {
            msg = "你已经领过这个红包了";
        } else {
            msg = "红包已领完";
            int left = 0;
            for (JsonObject d : Shapes.list(p.getAsJsonArray("details"))) {
                if ("0".equals(str(d, "status")) && msg.equals("红包已领完")) {
                    d.addProperty("status", "1");
                    d.addProperty("receiver", u.userId);
                    d.addProperty("receive_time", String.valueOf(System.currentTimeMillis()));
                    state.balances(u.userId).chongzhi = state.balances(u.userId).chongzhi.add(Shapes.dec(str(d, "jine")));
                    state.addHistory(u.userId, "chongzhi", str(d, "jine"), "领红包");
                    msg = "领到" + str(d, "jine") + "元";
                } else if ("0".equals(str(d, "status"))) {
                    left++;
                }
            }
            if (left == 0) {
                p.addProperty("status", "1");
            }
        }
        return Reply.ok("", "<html><head><meta charset=\"utf-8\"><title>红包</title></head><body><p id=\"msg\">"
                + msg + "</p></body></html>");
    }

    private static List<JsonObject> newestFirst(Call call) {
        List<JsonObject> l = new ArrayList<>(call.state().redPackets.values());
        java.util.Collections.reverse(l);
        return l;
    }

    private static String nick(State.User u) {
        return u.nickName.isEmpty() ? u.userName : u.nickName;
    }
}
