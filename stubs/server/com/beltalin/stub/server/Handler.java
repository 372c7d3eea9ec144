/*
 * Stand-in for the shop's backend (test code): one remote method ("Configs.domain", ...).
 */
package com.beltalin.stub.server;

public interface Handler {
    /** 处理一次调用；抛出的异常答 result_code 500。调用已按 State 串行。 */
    Reply handle(Call call) throws Exception;
}
