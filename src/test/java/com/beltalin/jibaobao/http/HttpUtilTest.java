/*
 * Checks that HttpUtil.post sends to the host named by the api.url system property while keeping
 * the path of the URL it was given. The JSON goes as the form field data, URL-encoded twice.
 */
package com.beltalin.jibaobao.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpUtilTest {

	/**
	 * The server is held in a field so that tearDown can stop it even when the test fails.
	 */
	private HttpServer server;

	@After
	public void tearDown() {
		// Clears api.url so later tests fall back to HttpUtil's own address.
		System.clearProperty("api.url");
		if (server != null) server.stop(0);
	}

	@Test
	public void postGoesToTheAddressThatApiUrlNames() throws Exception {
		final String[] got = new String[2];
		// Port 0 picks a free port; the handler records the request path and body and answers with
		// a fixed JSON.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
			got[0] = exchange.getRequestURI().getPath();
			got[1] = body.toString("UTF-8");
			byte[] answer = "{\"result_code\":200}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		});
		server.start();
		System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort());

		// The URL's host is never contacted; only its /api/call path reaches the local server.
		String answer = HttpUtil.post("http://app.shop.example/api/call", "{\"method\":\"Goods.list\"}");

		assertEquals("{\"result_code\":200}", answer);
		assertEquals("/api/call", got[0]);
		assertEquals("data=", got[1].substring(0, 5));
		// The body after "data=" is decoded twice to recover the JSON, so the call encoded it
		// twice.
		String data = URLDecoder.decode(URLDecoder.decode(got[1].substring(5), "UTF-8"), "UTF-8");
		assertEquals("{\"method\":\"Goods.list\"}", data);
	}

}
