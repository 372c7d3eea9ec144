/*
 * Stand-in for the shop's backend (test code): the answer {"result_code", "msg", "data"}.
 */
package com.beltalin.stub.server;

public final class Reply {
    public final int resultCode;
    public final String msg;
    /** 任何 Gson 能写出的值（JsonElement、String、Map、List…）；DES 加密的应答放密文字符串；null 写成 ""。 */
    public final Object data;

    public Reply(int resultCode, String msg, Object data) {
        this.resultCode = resultCode;
        this.msg = msg;
        this.data = data;
    }

    public static Reply ok(String msg, Object data) {
        return new Reply(200, msg, data);
    }

    public static Reply fail(int resultCode, String msg) {
        return new Reply(resultCode, msg, null);
    }
}
