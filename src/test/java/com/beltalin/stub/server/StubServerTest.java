/*
 * Talks to the StubServer the way the app's client would. envelope and formBody build a request
 * body, clientCipher does DES on its own, and post sends an unencrypted envelope over HTTP and
 * parses the JSON answer. The tests cover decoding an encrypted login, errors for unknown methods,
 * the addresses Configs.domain gives, checkVersion, and how Des depends on the key.
 */
package com.beltalin.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.util.EntityUtils;
import org.junit.Rule;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class StubServerTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The client side of DES as the app's DESUtil does it (written here apart from the server's Des). */
    private static Cipher clientCipher(int mode, String key) throws Exception {
        // The key is the UTF-8 bytes of the string; DESKeySpec uses only the first 8 of them, so
        // keys sharing those bytes act as one key.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        return cipher;
    }

    /** The envelope as ConstructeParamsAndSendHttp.createParams builds it (Gson, sorted params, time_stamp). */
    private static String envelope(String method, Map<String, String> params, boolean encrypted) throws Exception {
        // A TreeMap keeps the params in key order, so the JSON lists them sorted; time_stamp is
        // added after encryption and is never encrypted.
        TreeMap<String, String> signParams = new TreeMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // When encrypted, each value becomes the Base64 of its DES ciphertext under the app
            // key, while the keys stay plain.
            signParams.put(e.getKey(), encrypted ? Base64.getEncoder().encodeToString(
                    clientCipher(Cipher.ENCRYPT_MODE, "YOUR_APP_KEY").doFinal(e.getValue().getBytes("UTF-8"))) : e.getValue());
        }
        signParams.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("os", "android");
        deviceInfo.put("version", "1.0");
        Map<String, Object> result = new HashMap<>();
        result.put("deviceInfo", deviceInfo);
        result.put("method", method);
        result.put("vision", 1);
        result.put("app", "djk");
        result.put("params", signParams);
        result.put("sign", "0");
        return new Gson().toJson(result);
    }

    /** The body as postJsonData sends it: data = URLEncoder.encode(json) inside a urlencoded form. */
    private static String formBody(String json) throws Exception {
        // URLEncoder runs first and UrlEncodedFormEntity encodes the result again, so the body
        // holds the JSON encoded twice; for example, a space becomes + and then %2B.
        return EntityUtils.toString(new UrlEncodedFormEntity(
                List.of(new BasicNameValuePair("data", URLEncoder.encode(json, "utf-8"))), "UTF-8"));
    }

    private JsonObject post(String path, String method) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.server().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(formBody(envelope(method, new HashMap<>(), false)).getBytes(StandardCharsets.UTF_8));
        }
        // The HTTP status is 200 even for an unknown method, so failure shows only in result_code
        // inside the JSON.
        assertEquals(200, c.getResponseCode());
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void encryptedLoginRequestDecodesToItsPlainParams() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("username", "demo");
        params.put("password", "pass=word&密码");
        // The password holds = and & plus Chinese text, which would split or garble the form if
        // either encoding layer were skipped.
        String body = formBody(envelope("MyAccounts.login", params, true));

        // decode is called directly, without an HTTP request, with null as its first argument and
        // a content type naming its charset, so only the parsing is tested.
        Call call = server.server().decode(null, "application/x-www-form-urlencoded; charset=UTF-8",
                body.getBytes(StandardCharsets.UTF_8));

        assertEquals("MyAccounts.login", call.method);
        assertEquals("demo", call.param("username"));
        assertEquals("pass=word&密码", call.param("password"));
    }

    @Test
    public void unknownMethodAnswersAnErrorCodeWithAMessage() throws Exception {
        JsonObject answer = post("/api/call", "Nothing.here");

        assertNotEquals(200, answer.get("result_code").getAsInt());
        assertFalse(answer.get("msg").getAsString().isEmpty());
    }

    @Test
    public void domainAnswersTheThreeAddressesOnTheStandIn() throws Exception {
        JsonObject data = post("/djks/call", "Configs.domain").getAsJsonObject("data");

        // The rule set api.url to the server's base URL, so both domains must equal it exactly,
        // and payment_url is a path that must serve a page when joined to that URL.
        String base = System.getProperty("api.url");
        assertEquals(base, data.get("image_domain").getAsString());
        assertEquals(base, data.get("payment_domain").getAsString());
        HttpURLConnection page = (HttpURLConnection) new URL(base + data.get("payment_url").getAsString()).openConnection();
        assertEquals(200, page.getResponseCode());
    }

    @Test
    public void checkVersionAnswersTheInstalledVersion() throws Exception {
        JsonObject answer = post("/djks/call", "Configs.checkVersion");

        assertEquals(200, answer.get("result_code").getAsInt());
        // The expected 1.0 is the same value that envelope sends as the deviceInfo version.
        assertEquals("1.0", answer.getAsJsonObject("data").get("latestVersion").getAsString());
    }

    @Test
    public void desAnswerDecodesWithTheCallersKeyOnly() throws Exception {
        // encodeUrl output is URL-encoded Base64, so it is URL-decoded and then Base64-decoded
        // before clientCipher decrypts it with the same key.
        String sent = Des.encodeUrl("{\"userId\":\"1\"}", "DES_KEY_PLACEHOLDER");

        byte[] cipher = Base64.getDecoder().decode(URLDecoder.decode(sent, "utf-8"));
        assertEquals("{\"userId\":\"1\"}",
                new String(clientCipher(Cipher.DECRYPT_MODE, "DES_KEY_PLACEHOLDER").doFinal(cipher), "UTF-8"));
        // Equal output for two keys that agree in their first 8 bytes shows that Des, like
        // DESKeySpec, uses only those bytes; the next line checks that a key differing there
        // changes the result.
        assertEquals(Des.encode("1", "YOUR_DES_KEY"), Des.encode("1", "YOUR_DES_KEY_HERE"));
        assertNotEquals(Des.encode("1", "YOUR_DES_KEY"), Des.encode("1", "DES_KEY_PLACEHOLDER"));
    }
}
