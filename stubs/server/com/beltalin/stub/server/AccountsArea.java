/*
 * Stand-in for the shop's backend (test code): accounts: log in by password, SMS code, QQ or WeChat,
 * register, find and reset the password, check a phone code, and the user's referred friends.
 * MyAccounts.login/registry/fastLogin/findPassword arrive DES-encrypted (StubServer decodes them).
 */
package com.beltalin.stub.server;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class AccountsArea implements Area {

    @Override
    public void register(StubServer server) {
        server.on("MyAccounts.login", this::login);
        server.on("MyAccounts.fastLogin", this::fastLogin);
        server.on("MyAccounts.registry", this::registry);
        server.on("MyAccounts.findByUserName", this::findByUserName);
        server.on("MyAccounts.checkCode", this::checkCode);
        server.on("MyAccounts.findPassword", this::findPassword);
        server.on("MyAccounts.qqLogin", this::qqLogin);
        server.on("MyAccounts.weixinLogin", this::weixinLogin);
        server.on("MyAccounts.Friends", this::friends);
    }

    /** 用户名或手机号 + 密码；data = DES(userId)，调用方用 DES_KEY_PLACEHOLDER 解（不先 URL 解码）。 */
    Reply login(Call call) {
        State.User u = call.state().findUser(call.param("username"));
        if (u == null) {
            return Reply.fail(0, "用户不存在");
        }
        if (u.password.isEmpty() || !u.password.equals(call.param("password"))) {
            return Reply.fail(0, "密码错误");
        }
        loggedIn(u);
        return Reply.ok("登录成功", Des.encode(u.userId, Des.PLACEHOLDER));
    }

    /** 手机号 + 短信验证码（type=login）：已注册的登录，没注册的以手机号为用户名注册；data = DES(userId, YOUR_DES_KEY)。 */
    Reply fastLogin(Call call) {
        State state = call.state();
        String phone = call.param("mobilePhone");
        if (!state.checkSmsCode(phone, call.param("yanZhengMa"))) {
            return Reply.fail(0, "验证码错误");
        }
        state.smsCodes.remove(phone);
        State.User u = state.findUser(phone);
        if (u == null) {
            u = state.newUser(phone, "");
            u.phoneMob = phone;
        }
        loggedIn(u);
        return Reply.ok("登录成功", Des.encode(u.userId, Des.DES_KEY));
    }

    /** 手机号、验证码、两次密码；data = URL 编码的 DES(userId, DES_KEY_PLACEHOLDER)。 */
    Reply registry(Call call) {
        State state = call.state();
        String phone = call.param("mobile_phone");
        if (state.findUser(phone) != null) {
            return Reply.fail(0, "该手机号已注册");
        }
        if (!state.checkSmsCode(phone, call.param("yanzhengma"))) {
            return Reply.fail(0, "验证码错误");
        }
        String password = call.param("password");
        if (password.length() < 6) {
            return Reply.fail(0, "密码至少6位");
        }
        if (!password.equals(call.param("password1"))) {
            return Reply.fail(0, "两次输入的密码不一致");
        }
        state.smsCodes.remove(phone);
        State.User u = state.newUser(phone, password);
        u.phoneMob = phone;
        loggedIn(u);
        return Reply.ok("注册成功", Des.encodeUrl(u.userId, Des.PLACEHOLDER));
    }

    /** 找回密码第一步：绑定的手机和邮箱（未绑定为 "null"）、昵称；URL 编码的 DES(YOUR_DES_KEY)。 */
    Reply findByUserName(Call call) {
        State.User u = call.state().findUser(call.param("userName"));
        if (u == null) {
            return Reply.fail(0, "该用户不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("phoneMob", u.phoneMob.isEmpty() ? "null" : u.phoneMob);
        o.addProperty("email", u.email.isEmpty() ? "null" : u.email);
        o.addProperty("nickName", u.nickName.isEmpty() ? u.userName : u.nickName);
        return Reply.ok("查询成功", Des.encodeUrl(o.toString(), Des.DES_KEY));
    }

    /** 核对手机验证码（手机号和验证码由调用方 DES 加密，两种密钥都有人用）；验证码留着给下一步用。 */
    Reply checkCode(Call call) throws Exception {
        String phone = call.desParam("phoneMob", Des.PLACEHOLDER, Des.DES_KEY);
        String code = call.desParam("phone_codes", Des.PLACEHOLDER, Des.DES_KEY);
        if (!call.state().checkSmsCode(phone, code)) {
            return Reply.fail(0, "验证码错误");
        }
        return Reply.ok("验证成功", "");
    }

    /** 重设登录密码：用户名、绑定的手机、验证码、两次新密码。 */
    Reply findPassword(Call call) {
        State state = call.state();
        State.User u = state.findUser(call.param("userName"));
        String phone = call.param("phoneMob");
        if (u == null || !phone.equals(u.phoneMob)) {
            return Reply.fail(0, "用户与手机号不符");
        }
        if (!state.checkSmsCode(phone, call.param("phone_codes"))) {
            return Reply.fail(0, "验证码错误");
        }
        String password = call.param("password");
        if (password.length() < 6 || !password.equals(call.param("password1"))) {
            return Reply.fail(0, "两次输入的密码不一致或少于6位");
        }
        state.smsCodes.remove(phone);
        u.password = password;
        return Reply.ok("设置成功", "");
    }

    /** QQ 登录：按 openId 找用户，没有就建一个；data.authUserId = DES(userId, DES_KEY_PLACEHOLDER)，nickName URL 编码。 */
    Reply qqLogin(Call call) {
        State.User u = oauthUser(call, true);
        JsonObject o = new JsonObject();
        o.addProperty("authUserId", Des.encode(u.userId, Des.PLACEHOLDER));
        o.addProperty("nickName", URLEncoder.encode(u.nickName, StandardCharsets.UTF_8));
        return Reply.ok("登录成功", o);
    }

    /** 微信登录：同 QQ，nickName 原样。 */
    Reply weixinLogin(Call call) {
        State.User u = oauthUser(call, false);
        JsonObject o = new JsonObject();
        o.addProperty("authUserId", Des.encode(u.userId, Des.PLACEHOLDER));
        o.addProperty("nickName", u.nickName);
        return Reply.ok("登录成功", o);
    }

    /** 我推荐的用户，分页：{totalCount, data:[Myfriend]}。 */
    Reply friends(Call call) {
        String userId = call.param("userId");
        if (!call.state().users.containsKey(userId)) {
            return Reply.fail(0, "用户不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (State.User f : call.state().users.values()) {
            if (userId.equals(f.referrer)) {
                JsonObject o = new JsonObject();
                o.addProperty("user_id", f.userId);
                o.addProperty("user_name", f.userName);
                o.addProperty("email", f.email);
                o.addProperty("shop_name", "");
                o.addProperty("reg_time", String.valueOf(f.regTime));
                o.addProperty("last_login", f.lastLogin == 0 ? "" : String.valueOf(f.lastLogin));
                o.addProperty("logins", String.valueOf(f.logins));
                rows.add(o);
            }
        }
        return Reply.ok("获取成功", Shapes.paged(rows, Shapes.page(call, "page"), Shapes.toInt(call.param("pageSize"), 10)));
    }

    private static State.User oauthUser(Call call, boolean qq) {
        String openId = call.param("openId");
        for (State.User u : call.state().users.values()) {
            if (!openId.isEmpty() && openId.equals(qq ? u.qqOpenId : u.weixinOpenId)) {
                loggedIn(u);
                return u;
            }
        }
        State.User u = call.state().newUser((qq ? "qq_" : "wx_") + call.state().nextId(), "");
        u.nickName = call.param("nickName");
        u.gender = call.param("gender");
        u.portrait = call.param("portrait");
        if (qq) {
            u.qqOpenId = openId;
        } else {
            u.weixinOpenId = openId;
        }
        loggedIn(u);
        return u;
    }

    private static void loggedIn(State.User u) {
        u.lastLogin = System.currentTimeMillis();
        u.logins++;
    }
}
