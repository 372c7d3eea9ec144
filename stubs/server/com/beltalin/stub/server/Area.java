/*
 * Stand-in for the shop's backend (test code): a group of methods of one area (accounts, goods, orders,
 * money...). Every class of this package whose name ends in "Area" (ConfigsArea, AccountsArea, ...) and that
 * implements Area, with a public no-argument constructor, is found when the server starts and registers its
 * methods with StubServer.on(name, handler).
 */
package com.beltalin.stub.server;

public interface Area {
    void register(StubServer server);
}
