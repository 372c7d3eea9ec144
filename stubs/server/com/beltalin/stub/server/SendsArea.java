/*
 * Stand-in for the shop's backend (test code): SMS and e-mail codes. Nothing is sent: State keeps the last
 * code per phone (or e-mail address) and prints it; a test reads it with State.lastSmsCode.
 */
package com.beltalin.stub.server;

public final class SendsArea implements Area {

    @Override
    public void register(StubServer server) {
        server.on("Sends.sms", this::sms);
        server.on("Sends.email", this::email);
    }

    /**
     * 发短信验证码：type=registry 时手机号不得已注册，type=login 不限；data = DES(验证码, YOUR_DES_KEY)
     * （只有 jibaobao 的注册页读它，在本机比对）。
     */
    Reply sms(Call call) {
        String phone = call.param("mobile_phone").trim();
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail(0, "手机号格式不正确");
        }
        if ("registry".equals(call.param("type")) && call.state().findUser(phone) != null) {
            return Reply.fail(0, "该手机号已注册");
        }
        String code = call.state().newSmsCode(phone);
        return Reply.ok("验证码已发送", Des.encode(code, Des.DES_KEY));
    }

    /** 找回密码的邮件：地址须是某个用户绑定的邮箱；验证码按地址记下。 */
    Reply email(Call call) {
        String address = call.param("address").trim();
        boolean bound = false;
        for (State.User u : call.state().users.values()) {
            bound |= !address.isEmpty() && address.equalsIgnoreCase(u.email);
        }
        if (!bound) {
            return Reply.fail(0, "该邮箱未绑定账号");
        }
        call.state().newSmsCode(address);
        return Reply.ok("邮件已发送，请查收", "");
    }
}
