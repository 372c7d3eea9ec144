/*
 * Ties one StubServer's life to a test, and port 0 in before() lets the system choose the port.
 * server() gives null, and state() throws, until before() has set the field.
 */
package com.beltalin.stub.server;

import org.junit.rules.ExternalResource;

/**
 * Starts the backend stand-in on a free port for one test (class) and points the app at it with the
 * system property api.url. Use: {@code @Rule public ServerRule server = new ServerRule();} then
 * {@code server.state().lastSmsCode(phone)} to read what the stand-in now holds.
 */
public class ServerRule extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        System.setProperty("api.url", server.baseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("api.url");
        server.stop();
    }

    public StubServer server() {
        return server;
    }

    public State state() {
        return server.state();
    }
}
