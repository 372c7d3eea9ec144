/*
 * Stand-in for the shop's backend (test code): bank cards (bind, list, default, unbind), the bank channel
 * list, and MyBanks.tixian: withdraw turnover (type 0) or recharge balance (type 2) to a card, or move the
 * reward income into the earnings (type 4, the transfer screen). The pay password comes DES-encoded.
 */
package com.beltalin.stub.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.beltalin.stub.server.Shapes.str;

public final class BanksArea implements Area {

    @Override
    public void register(StubServer server) {
        server.on("MyBanks.ChannelList", this::channelList);
        server.on("MyBanks.create", this::create);
        server.on("MyBanks.list", this::list);
        server.on("MyBanks.saveDefault", this::saveDefault);
        server.on("MyBanks.delete", this::delete);
        server.on("MyBanks.tixian", this::tixian);
    }

    Reply channelList(Call call) {
        return Reply.ok("获取成功", call.state().seed.getAsJsonArray("bankChannels").deepCopy());
    }

    /** 绑卡：持卡人、地区、银行、卡号、身份证、手机、支付密码；第一张卡为默认。 */
    Reply create(Call call) throws Exception {
        State.User u = call.state().users.get(call.param("userId"));
        if (u == null) {
            return Reply.fail(0, "用户不存在");
        }
        Reply pw = OrdersArea.checkPayPassword(u, call.desParam("password", Des.PLACEHOLDER, Des.DES_KEY));
        if (pw.resultCode != 200) {
            return pw;
        }
        String bankName = "";
        for (JsonObject c : Shapes.list(call.state().seed.getAsJsonArray("bankChannels"))) {
            bankName = str(c, "channelCode").equals(call.param("bankCode")) ? str(c, "channelName") : bankName;
        }
        if (bankName.isEmpty()) {
            return Reply.fail(0, "请选择银行");
        }
        String kahao = call.param("kahao").replace(" ", "");
        if (!kahao.matches("\\d{12,19}")) {
            return Reply.fail(0, "银行卡号不正确");
        }
        if (call.param("userName").trim().isEmpty() || call.param("shenfenzheng").trim().isEmpty() || call.param("tel").trim().isEmpty()) {
            return Reply.fail(0, "请填写完整的持卡人信息");
        }
        List<JsonObject> cards = cards(call);
        for (JsonObject c : cards) {
            if (kahao.equals(str(c, "kahao"))) {
                return Reply.fail(0, "该卡已绑定");
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", call.state().nextId());
        card.addProperty("userId", u.userId);
        card.addProperty("userName", call.param("userName").trim());
        card.addProperty("regionId", call.param("regionId"));
        card.addProperty("bankCode", call.param("bankCode"));
        card.addProperty("bankName", bankName);
        card.addProperty("kahao", kahao);
        card.addProperty("shenfenzheng", call.param("shenfenzheng").trim());
        card.addProperty("tel", call.param("tel").trim());
        card.addProperty("ifDefault", cards.isEmpty() ? "1" : "0");
        cards.add(card);
        return Reply.ok("绑定成功", "");
    }

    /** 卡列表，默认卡在前；data = URL 编码的 DES(DES_KEY_PLACEHOLDER) 的 JSON 数组。 */
    Reply list(Call call) {
        List<JsonObject> rows = new ArrayList<>(cards(call));
        rows.sort((a, b) -> str(b, "ifDefault").compareTo(str(a, "ifDefault")));
        return Reply.ok("获取成功", Des.encodeUrl(Shapes.array(rows).toString(), Des.PLACEHOLDER));
    }

    Reply saveDefault(Call call) {
        JsonObject card = find(call, call.param("bankId"));
        if (card == null) {
            return Reply.fail(0, "银行卡不存在");
        }
        for (JsonObject c : cards(call)) {
            c.addProperty("ifDefault", c == card ? "1" : "0");
        }
        return Reply.ok("设置成功", "");
    }

    /** 解绑：支付密码；删的是默认卡时，剩下的第一张成为默认。 */
    Reply delete(Call call) throws Exception {
        State.User u = call.state().users.get(call.param("userId"));
        JsonObject card = find(call, call.param("bankId"));
        if (u == null || card == null) {
            return Reply.fail(0, "银行卡不存在");
        }
        Reply pw = OrdersArea.checkPayPassword(u, call.desParam("password", Des.PLACEHOLDER, Des.DES_KEY));
        if (pw.resultCode != 200) {
            return pw;
        }
        List<JsonObject> cards = cards(call);
        cards.remove(card);
        if ("1".equals(str(card, "ifDefault")) && !cards.isEmpty()) {
            cards.get(0).addProperty("ifDefault", "1");
        }
        return Reply.ok("删除成功", "");
    }

    /** 提现 / 转账：金额为正、不超过余额（提现还不超过今日上限）、支付密码对；data = 该项余额的新值。 */
    Reply tixian(Call call) throws Exception {
        State state = call.state();
        State.User u = state.users.get(call.param("userId"));
        if (u == null) {
            return Reply.fail(0, "用户不存在");
        }
        BigDecimal jine = Shapes.dec(call.param("jine"));
        if (jine.signum() <= 0) {
            return Reply.fail(0, "请输入正确的金额");
        }
        Reply pw = OrdersArea.checkPayPassword(u, call.desParam("password", Des.PLACEHOLDER, Des.DES_KEY));
        if (pw.resultCode != 200) {
            return pw;
        }
        State.Balances b = state.balances(u.userId);
        String type = call.param("type");
        if (type.equals("4")) {
            if (jine.compareTo(b.jiangli) > 0) {
                return Reply.fail(0, "转账金额超过奖励收益");
            }
            b.jiangli = b.jiangli.subtract(jine);
            b.shouyi = b.shouyi.add(jine);
            state.addHistory(u.userId, "jiangli", "-" + Shapes.money(jine), "转入收益");
            state.addHistory(u.userId, "shouyi", Shapes.money(jine), "奖励收益转入");
            return Reply.ok("转账成功", Shapes.money(b.jiangli));
        }
        if (!type.equals("0") && !type.equals("2")) {
            return Reply.fail(0, "提现类型不正确");
        }
        if (find(call, call.param("bankId")) == null) {
            return Reply.fail(0, "请选择银行卡");
        }
        if (jine.compareTo(Shapes.dec(str(state.seed.getAsJsonObject("config"), "tixian"))) > 0) {
            return Reply.fail(0, "超过今日提现上限");
        }
        BigDecimal balance = type.equals("0") ? b.yye : b.chongzhi;
        if (jine.compareTo(balance) > 0) {
            return Reply.fail(0, "提现金额超过余额");
        }
        balance = balance.subtract(jine);
        if (type.equals("0")) {
            b.yye = balance;
        } else {
            b.chongzhi = balance;
        }
        state.addHistory(u.userId, type.equals("0") ? "yye" : "chongzhi", "-" + Shapes.money(jine), "提现");
        return Reply.ok("提现申请已提交", Shapes.money(balance));
    }

    private static List<JsonObject> cards(Call call) {
        return call.state().bankCards.computeIfAbsent(call.param("userId"), k -> new ArrayList<>());
    }

    private static JsonObject find(Call call, String id) {
        for (JsonObject c : cards(call)) {
            if (id.equals(str(c, "id"))) {
                return c;
            }
        }
        return null;
    }
}
