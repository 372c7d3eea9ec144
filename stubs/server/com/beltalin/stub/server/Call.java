/*
 * Stand-in for the shop's backend (test code): one decoded request: the envelope
 * {deviceInfo, method, vision, app, params, sign}, its params as plain strings (DES-decoded for the
 * methods that createParams encrypts), and the file parts of a multipart post.
 */
package com.beltalin.stub.server;

import com.google.gson.JsonObject;

import java.security.GeneralSecurityException;
import java.util.Map;

public final class Call {
    /** 方法名，已去掉首尾空格。 */
    public final String method;
    public final JsonObject envelope;
    /** 参数（time_stamp 在内）；加密方法的参数已用 Des.APP_KEY 解密。 */
    public final Map<String, String> params;
    /** multipart 的文件部分：文件名 → 内容。 */
    public final Map<String, byte[]> files;
    StubServer server;

    Call(String method, JsonObject envelope, Map<String, String> params, Map<String, byte[]> files) {
        this.method = method;
        this.envelope = envelope;
        this.params = params;
        this.files = files;
    }

    /** 参数值，没有时为 ""（createParams 不发空值）。 */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** 调用方用 DESUtil.encode 加密的参数：依次试这些密钥，返回第一个解得开的明文；没有参数时为 ""。 */
    public String desParam(String name, String... keys) throws GeneralSecurityException {
        String v = param(name);
        if (v.isEmpty()) {
            return v;
        }
        GeneralSecurityException last = null;
        for (String key : keys) {
            try {
                return Des.decode(v, key);
            } catch (GeneralSecurityException e) {
                last = e;
            }
        }
        throw last;
    }

    public State state() {
        return server.state();
    }

    /** 替身自己的地址，如 http://127.0.0.1:8731（图片、支付页都在这里）。 */
    public String baseUrl() {
        return server.baseUrl();
    }
}
