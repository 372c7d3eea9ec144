/*
 * Stand-in for the shop's backend (test code): the user's balances (MyFinances.index, DES) and their
 * histories: recharge, reward income, turnover, earnings and points, paged {totalCount, data} and
 * DES-encoded with the key the callers decode with.
 */
package com.beltalin.stub.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.beltalin.stub.server.Shapes.str;

public final class FinancesArea implements Area {

    @Override
    public void register(StubServer server) {
        server.on("MyFinances.index", this::index);
        server.on("MyFinances.chongZhi", c -> history(c, "chongzhi", Des.PLACEHOLDER));
        server.on("MyFinances.jiangLiShouYi", c -> history(c, "jiangli", Des.PLACEHOLDER));
        server.on("MyFinances.yingYeE", c -> history(c, "yye", Des.PLACEHOLDER));
        server.on("MyFinances.shouYi", c -> history(c, "shouyi", Des.DES_KEY));
        server.on("MyFinances.jiFen", c -> history(c, "jifen", Des.DES_KEY));
    }

    /**
     * 余额：data = URL 编码的 DES(YOUR_DES_KEY)。DJK 的用户中心（LoadFinancesTask）和下单页（FinancesTask）用
     * YOUR_DES_KEY 解，账户页（MyFinancesLoadTask）和发红包页（MyFinancesTask）也是。
     */
    Reply index(Call call) {
        State state = call.state();
        String userId = call.param("userId");
        if (!state.users.containsKey(userId)) {
            return Reply.fail(0, "用户不存在");
        }
        State.Balances b = state.balances(userId);
        JsonObject o = new JsonObject();
        o.addProperty("chongzhi_jine_index", Shapes.money(b.chongzhi));
        o.addProperty("shouyi_yue", Shapes.money(b.shouyi));
        o.addProperty("yye_yue", Shapes.money(b.yye));
        o.addProperty("jifen", String.valueOf(b.jifen));
        o.addProperty("shouyi_yue_ing", Shapes.money(b.jiangli));
        o.addProperty("choujiang_yue_ing", Shapes.money(b.choujiang));
        o.addProperty("shouyi_yue_forPay_enable", Shapes.money(payableShouyi(state, b)));
        return Reply.ok("获取成功", Des.encodeUrl(o.toString(), Des.DES_KEY));
    }

    /** 一种余额的流水，可按 type（income / pay）筛选，分页；data = DES(key)，不 URL 编码。 */
    Reply history(Call call, String kind, String key) {
        String userId = call.param("userId");
        if (!call.state().users.containsKey(userId)) {
            return Reply.fail(0, "用户不存在");
        }
        String type = call.param("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : call.state().balances(userId).history) {
            if (kind.equals(str(row, "kind")) && (type.isEmpty() || type.equals(str(row, "type")))) {
                rows.add(row);
            }
        }
        JsonObject page = Shapes.paged(rows, Shapes.page(call, "page"), Shapes.toInt(call.param("pageSize"), 20));
        return Reply.ok("获取成功", Des.encode(page.toString(), key));
    }

    /** 收益里可用于付款的部分：收益 × shouyiPayBili。 */
    static BigDecimal payableShouyi(State state, State.Balances b) {
        return b.shouyi.multiply(Shapes.dec(str(state.seed.getAsJsonObject("config"), "shouyiPayBili")))
                .setScale(2, java.math.RoundingMode.DOWN);
    }
}
