/*
 * Stand-in for the shop's backend (test code): the lottery. Each user has config.choujiangPerDay free draws a
 * day; a points draw (type "1") costs config.choujiangJifen points instead. A prize is drawn by the weights
 * of seed lotteryPrizes; its amount goes to the user's lottery balance (choujiang_yue_ing).
 */
package com.beltalin.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.beltalin.stub.server.Shapes.str;

public final class ChouJiangsArea implements Area {
    private final Random random = new SecureRandom();

    @Override
    public void register(StubServer server) {
        server.on("ChouJiangs.index", this::index);
        server.on("ChouJiangs.start", this::start);
        server.on("ChouJiangs.query", this::query);
    }

    /** 抽奖页：剩余次数、积分、收益，中奖排行（按总额）和最近的中奖播报。 */
    Reply index(Call call) {
        State state = call.state();
        String userId = call.param("userId");
        JsonObject o = new JsonObject();
        if (state.users.containsKey(userId)) {
            State.Balances b = state.balances(userId);
            o.addProperty("keYongChouJiangQuan", String.valueOf(ticketsLeft(state, userId)));
            o.addProperty("jiFen", String.valueOf(b.jifen));
            o.addProperty("shouYi", Shapes.money(b.shouyi));
        } else {
            o.addProperty("keYongChouJiangQuan", "0");
            o.addProperty("jiFen", "0");
            o.addProperty("shouYi", "0.00");
        }
        Map<String, BigDecimal> sums = new LinkedHashMap<>();
        List<JsonObject> wins = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : state.lotteryDraws.entrySet()) {
            for (JsonObject d : e.getValue()) {
                if (Shapes.dec(str(d, "jine")).signum() > 0) {
                    sums.merge(e.getKey(), Shapes.dec(str(d, "jine")), BigDecimal::add);
                    wins.add(d);
                }
            }
        }
        JsonArray top = new JsonArray();
        sums.entrySet().stream().sorted((a, b) -> b.getValue().compareTo(a.getValue())).limit(10).forEach(e -> {
            JsonObject t = new JsonObject();
            t.addProperty("userName", userName(state, e.getKey()));
            t.addProperty("jine", Shapes.money(e.getValue()));
            top.add(t);
        });
        wins.sort((a, b) -> str(b, "id").compareTo(str(a, "id")));
        JsonArray feed = new JsonArray();
        for (JsonObject d : wins.subList(0, Math.min(10, wins.size()))) {
            JsonObject f = new JsonObject();
            f.addProperty("choujiangDate", str(d, "choujiangDate"));
            f.addProperty("jine", str(d, "jine"));
            f.addProperty("userName", userName(state, str(d, "userId")));
            feed.add(f);
        }
        o.add("zhongjiangtop", top);
        o.add("zhongjiangBoBao", feed);
        return Reply.ok("获取成功", o);
    }

    /** 抽一次：data = [奖项类型]。 */
    Reply start(Call call) {
        State state = call.state();
        String userId = call.param("userId");
        if (!state.users.containsKey(userId)) {
            return Reply.fail(0, "请先登录");
        }
        State.Balances b = state.balances(userId);
        boolean withPoints = "1".equals(call.param("type"));
        if (withPoints) {
            long cost = Shapes.toInt(str(state.seed.getAsJsonObject("config"), "choujiangJifen"), 100);
            if (b.jifen < cost) {
                return Reply.fail(0, "积分不足");
            }
            b.jifen -= cost;
            state.addHistory(userId, "jifen", "-" + cost, "积分抽奖");
        } else if (ticketsLeft(state, userId) <= 0) {
            return Reply.fail(0, "你今天的抽奖权已用完！");
        }
        List<JsonObject> prizes = Shapes.list(state.seed.getAsJsonArray("lotteryPrizes"));
        int total = 0;
        for (JsonObject p : prizes) {
            total += p.get("weight").getAsInt();
        }
        int pick = random.nextInt(total);
        JsonObject prize = prizes.get(prizes.size() - 1);
        for (JsonObject p : prizes) {
            pick -= p.get("weight").getAsInt();
            if (pick < 0) {
                prize = p;
                break;
            }
        }
        BigDecimal jine = Shapes.dec(str(prize, "jine"));
        b.choujiang = b.choujiang.add(jine);
        JsonObject d = new JsonObject();
        d.addProperty("id", state.nextId());
        d.addProperty("userId", userId);
        d.addProperty("type", prize.get("type").getAsInt());
        d.addProperty("name", str(prize, "name"));
        d.addProperty("jine", Shapes.money(jine));
        d.addProperty("payType", withPoints ? "1" : "0");
        d.addProperty("choujiangDate", today());
        state.lotteryDraws.computeIfAbsent(userId, k -> new ArrayList<>()).add(d);
        JsonArray data = new JsonArray();
        data.add(prize.get("type").getAsInt());
        return Reply.ok(jine.signum() > 0 ? "恭喜你获得" + str(prize, "name") : "谢谢参与", data);
    }

    /** 我的抽奖记录 [choujiang_query_entity{goods_name 奖项, status_text 金额或未中奖, create_time 日期}]，新的在前。 */
    Reply query(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : call.state().lotteryDraws.getOrDefault(call.param("userId"), new ArrayList<>())) {
            JsonObject r = new JsonObject();
            r.addProperty("goods_name", str(d, "name"));
            r.addProperty("status_text", Shapes.dec(str(d, "jine")).signum() > 0 ? str(d, "jine") + "元" : "未中奖");
            r.addProperty("create_time", str(d, "choujiangDate"));
            rows.add(0, r);
        }
        return Reply.ok("获取成功", Shapes.array(rows));
    }

    private static int ticketsLeft(State state, String userId) {
        int used = 0;
        for (JsonObject d : state.lotteryDraws.getOrDefault(userId, new ArrayList<>())) {
            used += "0".equals(str(d, "payType")) && today().equals(str(d, "choujiangDate")) ? 1 : 0;
        }
        return Math.max(0, Shapes.toInt(str(state.seed.getAsJsonObject("config"), "choujiangPerDay"), 3) - used);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String userName(State state, String userId) {
        State.User u = state.users.get(userId);
        return u == null ? "" : u.nickName.isEmpty() ? u.userName : u.nickName;
    }
}
