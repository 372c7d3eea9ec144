/*
 * Stand-in for the shop's backend (test code), a JDK HttpServer on 127.0.0.1. It answers POST on any path
 * ending in /call: the request's `data` (form field, multipart field or query parameter) is the URL-encoded
 * envelope {deviceInfo, method, vision, app, params, sign} that ConstructeParamsAndSendHttp.createParams
 * builds; the answer is {"result_code", "msg", "data"} from the handler of the method (see Area, Handler).
 * Any other request gets a tiny HTML page, so WebView loads don't fail. State lives in State.
 */
package com.beltalin.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** createParams(…, isEncrypted = true, …) 的方法：参数值是 DES(Des.APP_KEY)，time_stamp 除外。 */
    static final Set<String> ENCRYPTED = Set.of("MyAccounts.login", "MyAccounts.registry",
            "MyAccounts.fastLogin", "MyAccounts.findPassword");
    /** 目录数据文件，相对于项目根目录（Maven 运行测试的目录）。 */
    static final Path SEED = Paths.get("stubs", "server", "seed.json");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Handler> pages = new HashMap<>();
    private final State state;
    private final HttpServer http;
    private final ExecutorService pool;

    private StubServer(int port, State state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
    }

    /** 启动替身：port 为 0 时取空闲端口。 */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, State.load(SEED));
        server.registerAreas();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** http://127.0.0.1:&lt;port&gt;，即 api.url 的值。 */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    /** 登记一个方法的处理者；同名登记两次是错误。 */
    public void on(String method, Handler handler) {
        if (handlers.putIfAbsent(method, handler) != null) {
            throw new IllegalStateException("method registered twice: " + method);
        }
    }

    /** 登记一个网页（如支付页 /pay/index）：参数取自查询串，处理者的 Reply.data 是页面的 HTML。 */
    public void onPage(String path, Handler handler) {
        if (pages.putIfAbsent(path, handler) != null) {
            throw new IllegalStateException("page registered twice: " + path);
        }
    }

    private String page(Handler handler, String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        readForm(rawQuery == null ? "" : rawQuery, query);
        Call call = new Call("", new JsonObject(), query, new LinkedHashMap<>());
        call.server = this;
        try {
            synchronized (state) {
                return String.valueOf(handler.handle(call).data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "<html><body><p>" + e + "</p></body></html>";
        }
    }

    /** 找出本包里名字以 Area 结尾、实现 Area 的类（如 ConfigsArea），让它们登记方法；别的类（测试）不加载。 */
    private void registerAreas() throws IOException {
        String pkg = StubServer.class.getName().substring(0, StubServer.class.getName().lastIndexOf('.'));
        ClassLoader loader = StubServer.class.getClassLoader();
        // A class loader may list the same directory twice (Robolectric's does): collect the names first.
        Set<String> names = new TreeSet<>();
        for (URL url : Collections.list(loader.getResources(pkg.replace('.', '/')))) {
            String[] files = "file".equals(url.getProtocol())
                    ? new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8)).list() : null;
            for (String name : files == null ? new String[0] : files) {
                if (name.endsWith("Area.class") && !name.equals("Area.class") && !name.contains("$")) {
                    names.add(pkg + "." + name.substring(0, name.length() - 6));
                }
            }
        }
        for (String name : names) {
            try {
                Class<?> c = Class.forName(name, false, loader);
                if (Area.class.isAssignableFrom(c) && !c.isInterface() && !Modifier.isAbstract(c.getModifiers())) {
                    ((Area) c.getDeclaredConstructor().newInstance()).register(this);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod()) && path.endsWith("/call")) {
                byte[] body = ex.getRequestBody().readAllBytes();
                Reply reply = answer(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
                send(ex, "application/json; charset=utf-8", toJson(reply));
            } else if (pages.containsKey(path)) {
                send(ex, "text/html; charset=utf-8", page(pages.get(path), ex.getRequestURI().getRawQuery()));
            } else {
                send(ex, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>stand-in</title></head>"
                        + "<body><p>" + path.replace("<", "&lt;") + "</p></body></html>");
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply answer(String rawQuery, String contentType, byte[] body) {
        Call call;
        try {
            call = decode(rawQuery, contentType, body);
        } catch (Exception e) {
            System.out.println("[stand-in] bad request: " + e);
            return Reply.fail(400, "请求格式错误: " + e.getMessage());
        }
        Handler handler = handlers.get(call.method);
        if (handler == null) {
            System.out.println("[stand-in] unknown method " + call.method);
            return Reply.fail(404, "未知方法: " + call.method);
        }
        try {
            Reply reply;
            synchronized (state) {
                reply = handler.handle(call);
            }
            System.out.println("[stand-in] " + call.method + " " + call.params + " -> " + reply.resultCode);
            return reply;
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.fail(500, "服务器错误: " + e);
        }
    }

    String toJson(Reply reply) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", reply.resultCode);
        o.addProperty("msg", reply.msg == null ? "" : reply.msg);
        o.add("data", gson.toJsonTree(reply.data == null ? "" : reply.data));
        return gson.toJson(o);
    }

    /**
     * 把一次请求（查询串、Content-Type、请求体）解成 Call：取 data（表单字段、multipart 字段或查询参数），
     * URL 解码直到它以 { 开头，读出信封，方法名去空格，加密方法的参数用 Des.APP_KEY 解密。
     */
    public Call decode(String rawQuery, String contentType, byte[] body) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            readMultipart(contentType, body, fields, files);
        } else {
            readForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        String data = fields.get("data");
        if (data == null && rawQuery != null) {
            Map<String, String> query = new LinkedHashMap<>();
            readForm(rawQuery, query);
            data = query.get("data");
        }
        if (data == null) {
            throw new IllegalArgumentException("no data field");
        }
        data = data.trim();
        while (!data.startsWith("{")) {
            String decoded = URLDecoder.decode(data, StandardCharsets.UTF_8).trim();
            if (decoded.equals(data)) {
                throw new IllegalArgumentException("data is not JSON: " + data);
            }
            data = decoded;
        }
        JsonObject envelope = JsonParser.parseString(data).getAsJsonObject();
        String method = envelope.get("method").getAsString().trim();
        Map<String, String> params = new LinkedHashMap<>();
        if (envelope.has("params") && envelope.get("params").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : envelope.getAsJsonObject("params").entrySet()) {
                JsonElement v = e.getValue();
                String value = v.isJsonPrimitive() ? v.getAsString() : v.toString();
                if (ENCRYPTED.contains(method) && !"time_stamp".equals(e.getKey())) {
                    value = Des.decode(value, Des.APP_KEY);
                }
                params.put(e.getKey(), value);
            }
        }
        Call call = new Call(method, envelope, params, files);
        call.server = this;
        return call;
    }

    private static void readForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data：带 filename 的部分进 files（文件名 → 内容），其余进 fields。 */
    private static void readMultipart(String contentType, byte[] body, Map<String, String> fields, Map<String, byte[]> files) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        // ISO-8859-1 keeps one char per byte, so the parts can be cut as text and turned back into bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            if (part.startsWith("--")) {
                break;
            }
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.put(fileName.isEmpty() ? name : fileName, bytes);
            } else if (name != null) {
                fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerParam(String head, String param) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + param + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** 启动命令用：java … com.beltalin.stub.server.StubServer [port]，在项目根目录运行。 */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.setProperty("api.url", server.baseUrl());
        System.out.println("[stand-in] listening at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
