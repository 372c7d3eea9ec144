/*
 * Stand-in for the shop's backend (test code): everything the stand-in keeps, in memory. The catalogue
 * (regions, categories, stores, goods with specs and stock, ads, hot words, vouchers, lottery prizes, bank
 * channels, settings) and the first users come from stubs/server/seed.json; the rest grows from the calls.
 * Field names of the JSON objects are the keys the app reads. The server runs every call inside
 * synchronized (state), so handlers need no locks of their own.
 */
package com.beltalin.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class State {

    /** 用户：登录密码、支付密码（"" = 未设置）、资料、绑定的手机（"" = 未绑定）。 */
    public static final class User {
        public String userId;
        public String userName;
        public String password = "";
        public String payPassword = "";
        public String nickName = "";
        public String gender = "";
        public String portrait = "";
        public String phoneMob = "";
        public String email = "";
        public String memberType = "";
        /** 推荐人（MyAccounts.Friends）、注册/最后登录时间（毫秒）、登录次数、QQ/微信身份。 */
        public String referrer = "";
        public long regTime = System.currentTimeMillis();
        public long lastLogin;
        public int logins;
        public String qqOpenId = "";
        public String weixinOpenId = "";
    }

    /** 余额：充值、收益、营业额、积分，及其流水（每行一个 JSON 对象）。 */
    public static final class Balances {
        public BigDecimal chongzhi = BigDecimal.ZERO;
        public BigDecimal shouyi = BigDecimal.ZERO;
        public BigDecimal yye = BigDecimal.ZERO;
        public long jifen;
        public final List<JsonObject> history = new ArrayList<>();
        /** 奖励收益（shouyi_yue_ing，可转入收益）、抽奖所得（choujiang_yue_ing）。 */
        public BigDecimal jiangli = BigDecimal.ZERO;
        public BigDecimal choujiang = BigDecimal.ZERO;
    }

    /** seed.json 原样。 */
    public final JsonObject seed;
    /** 目录索引：goods_id → 商品（代金券在内，"type":"coupon"），specId → 规格（带 goods_id），store_id → 店铺。 */
    public final Map<String, JsonObject> goods = new LinkedHashMap<>();
    public final Map<String, JsonObject> specs = new LinkedHashMap<>();
    public final Map<String, JsonObject> stores = new LinkedHashMap<>();

    /** userId → 用户。 */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** 手机号 → 最后发出的短信验证码（不发送，只记录）。 */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** userId → 收货地址 / 收藏 / 银行卡 / 抽奖记录。 */
    public final Map<String, List<JsonObject>> addresses = new HashMap<>();
    public final Map<String, List<JsonObject>> favourites = new HashMap<>();
    public final Map<String, List<JsonObject>> bankCards = new HashMap<>();
    public final Map<String, List<JsonObject>> lotteryDraws = new HashMap<>();
    /** userId → (specId → 购物车行)。 */
    public final Map<String, Map<String, JsonObject>> carts = new HashMap<>();
    /** orderId → 订单；红包 id → 红包。 */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    public final Map<String, JsonObject> redPackets = new LinkedHashMap<>();
    /** userId → 余额。 */
    public final Map<String, Balances> balances = new HashMap<>();

    private final Random random = new SecureRandom();
    private long lastId = 1000;

    State(JsonObject seed) {
        this.seed = seed;
        Gson gson = new Gson();
        for (JsonElement e : seed.getAsJsonArray("stores")) {
            JsonObject store = e.getAsJsonObject();
            stores.put(store.get("store_id").getAsString(), store);
        }
        List<JsonElement> allGoods = new ArrayList<>();
        seed.getAsJsonArray("goods").forEach(allGoods::add);
        seed.getAsJsonArray("vouchers").forEach(allGoods::add);
        if (seed.has("pointsGoods")) {
            seed.getAsJsonArray("pointsGoods").forEach(allGoods::add);
        }
        for (JsonElement e : allGoods) {
            JsonObject g = e.getAsJsonObject();
            String goodsId = g.get("goods_id").getAsString();
            goods.put(goodsId, g);
            for (JsonElement s : g.getAsJsonArray("specs")) {
                JsonObject spec = s.getAsJsonObject();
                spec.addProperty("goods_id", goodsId);
                specs.put(spec.get("specId").getAsString(), spec);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = gson.fromJson(u, User.class);
            users.put(user.userId, user);
            if (u.has("balances")) {
                balances.put(user.userId, gson.fromJson(u.get("balances"), Balances.class));
            }
        }
    }

    static State load(Path seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        return new State(JsonParser.parseString(text).getAsJsonObject());
    }

    /** 新的 id（用户、订单、地址、红包……共用一个序列）。 */
    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    /** 按用户名或绑定的手机号找用户；没有时为 null。 */
    public synchronized User findUser(String nameOrPhone) {
        for (User u : users.values()) {
            if (nameOrPhone.equals(u.userName) || nameOrPhone.equals(u.phoneMob)) {
                return u;
            }
        }
        return null;
    }

    public synchronized Balances balances(String userId) {
        return balances.computeIfAbsent(userId, k -> new Balances());
    }

    /** 给手机号发一个新的 6 位验证码：只记录并打印，不发送。 */
    public synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return code;
    }

    /** 测试读取：该手机号最后一个验证码，没有时为 null。 */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** 新用户（用户名、登录密码），登记到 users。 */
    public synchronized User newUser(String userName, String password) {
        User u = new User();
        u.userId = nextId();
        u.userName = userName;
        u.password = password;
        users.put(u.userId, u);
        return u;
    }

    /** 验证码对不对（不作废；作废由调用处 smsCodes.remove）。 */
    public synchronized boolean checkSmsCode(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    /** 记一笔余额流水：kind = chongzhi / shouyi / jiangli / yye / jifen，amount 带符号，descr 为说明。 */
    public synchronized JsonObject addHistory(String userId, String kind, String amount, String note) {
        JsonObject row = new JsonObject();
        row.addProperty("id", nextId());
        row.addProperty("kind", kind);
        row.addProperty("jine", amount);
        row.addProperty("type", amount.startsWith("-") ? "pay" : "income");
        row.addProperty("descr", note);
        row.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        balances(userId).history.add(0, row);
        return row;
    }

    /** 充值支付页的凭据：authAppId → userId（Configs.getPayInfo 发出）。 */
    public final Map<String, String> payAuth = new HashMap<>();
}
