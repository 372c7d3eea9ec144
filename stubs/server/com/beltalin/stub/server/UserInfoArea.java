/*
 * Stand-in for the shop's backend (test code): the user's profile and counters (MyUserInfos.index, DES) and
 * its edits: nickname, gender, login password, pay password, bound phone.
 */
package com.beltalin.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.beltalin.stub.server.Shapes.str;

public final class UserInfoArea implements Area {

    @Override
    public void register(StubServer server) {
        server.on("MyUserInfos.index", this::index);
        server.on("MyUserInfos.updateNickName", this::updateNickName);
        server.on("MyUserInfos.updateGender", this::updateGender);
        server.on("MyUserInfos.updatePassword", this::updatePassword);
        server.on("MyUserInfos.updatePassword2", this::updatePassword2);
        server.on("MyUserInfos.bindMobilePhone", this::bindMobilePhone);
    }

    /** 资料与计数；data = URL 编码的 DES(YOUR_DES_KEY)（YOUR_DES_KEY_HERE 前 8 字节相同）。 */
    Reply index(Call call) {
        State state = call.state();
        State.User u = state.users.get(call.param("userId"));
        if (u == null) {
            return Reply.fail(0, "用户不存在");
        }
        List<JsonObject> favs = state.favourites.getOrDefault(u.userId, new ArrayList<>());
        int goods = 0;
        for (JsonObject f : favs) {
            goods += "goods".equals(str(f, "type")) ? 1 : 0;
        }
        int coupons = 0;
        for (JsonObject o : state.orders.values()) {
            coupons += u.userId.equals(str(o, "userId")) && "coupon".equals(str(o, "type")) ? 1 : 0;
        }
        int friends = 0;
        for (State.User f : state.users.values()) {
            friends += u.userId.equals(f.referrer) ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("userName", u.userName);
        o.addProperty("nickName", u.nickName);
        o.addProperty("portrait", Shapes.img(call, u.portrait));
        o.addProperty("gender", u.gender);
        o.addProperty("phoneMob", u.phoneMob);
        o.addProperty("phoneMobBindStatus", u.phoneMob.isEmpty() ? "0" : "1");
        o.addProperty("email", u.email);
        o.addProperty("bankCount", String.valueOf(state.bankCards.getOrDefault(u.userId, new ArrayList<>()).size()));
        o.addProperty("memberType", u.memberType);
        o.addProperty("couponCount", String.valueOf(coupons));
        o.addProperty("collectCount", String.valueOf(favs.size()));
        o.addProperty("goodsCount", String.valueOf(goods));
        o.addProperty("storeCount", String.valueOf(favs.size() - goods));
        o.addProperty("friendCount", String.valueOf(friends));
        o.addProperty("password", u.password.isEmpty() ? "0" : "1");
        o.addProperty("password2", u.payPassword.isEmpty() ? "0" : "1");
        return Reply.ok("获取成功", Des.encodeUrl(o.toString(), Des.DES_KEY));
    }

    Reply updateNickName(Call call) {
        State.User u = call.state().users.get(call.param("userId"));
        String nick = call.param("nickName").trim();
        if (u == null) {
            return Reply.fail(0, "用户不存在");
        }
        if (nick.isEmpty()) {
            return Reply.fail(0, "昵称不能为空");
        }
        u.nickName = nick;
        return Reply.ok("修改成功", "");
    }

    /** 性别 "1" 男、"2" 女、"0" 保密。 */
    Reply updateGender(Call call) {
        State.User u = call.state().users.get(call.param("userId"));
        String gender = call.param("gender");
        if (u == null) {
            return Reply.fail(0, "用户不存在");
        }
        if (!gender.matches("[012]")) {
            return Reply.fail(0, "性别不正确");
        }
        u.gender = gender;
        return Reply.ok("修改成功", "");
    }

    /** 改登录密码：旧密码、新密码两次，调用方 DES 加密（DJK 用 DES_KEY_PLACEHOLDER，jibaobao 用 YOUR_DES_KEY）。 */
    Reply updatePassword(Call call) throws Exception {
        State.User u = call.state().users.get(call.param("userId"));
        if (u == null) {
            return Reply.fail(0, "用户不存在");
        }
        String old = call.desParam("oldPassword", Des.PLACEHOLDER, Des.DES_KEY);
        String password = call.desParam("password", Des.PLACEHOLDER, Des.DES_KEY);
        if (!u.password.isEmpty() && !u.password.equals(old)) {
            return Reply.fail(0, "原密码错误");
        }
        if (password.length() < 6 || !password.equals(call.desParam("password1", Des.PLACEHOLDER, Des.DES_KEY))) {
            return Reply.fail(0, "两次输入的密码不一致或少于6位");
        }
        u.password = password;
        return Reply.ok("修改成功", "");
    }

    /** 设支付密码（6 位数字，两次一致，DES 加密同上）。 */
    Reply updatePassword2(Call call) throws Exception {
        State.User u = call.state().users.get(call.param("userId"));
        if (u == null) {
            return Reply.fail(0, "用户不存在");
        }
        String p = call.desParam("new_password2", Des.PLACEHOLDER, Des.DES_KEY);
        if (!p.matches("\\d{6}")) {
            return Reply.fail(0, "支付密码须为6位数字");
        }
        if (!p.equals(call.desParam("conform_password2", Des.PLACEHOLDER, Des.DES_KEY))) {
            return Reply.fail(0, "两次输入的密码不一致");
        }
        u.payPassword = p;
        return Reply.ok("设置成功", "");
    }

    /** 绑定手机：手机号和验证码 DES(DES_KEY_PLACEHOLDER)；手机号不得已被别人绑定。 */
    Reply bindMobilePhone(Call call) throws Exception {
        State state = call.state();
        State.User u = state.users.get(call.param("userId"));
        if (u == null) {
            return Reply.fail(0, "用户不存在");
        }
        String phone = call.desParam("mobilePhone", Des.PLACEHOLDER, Des.DES_KEY);
        State.User other = state.findUser(phone);
        if (other != null && other != u) {
            return Reply.fail(0, "该手机号已被绑定");
        }
        if (!state.checkSmsCode(phone, call.desParam("yanzhengma", Des.PLACEHOLDER, Des.DES_KEY))) {
            return Reply.fail(0, "验证码错误");
        }
        state.smsCodes.remove(phone);
        u.phoneMob = phone;
        return Reply.ok("绑定成功", "");
    }
}
