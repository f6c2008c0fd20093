package com.tellalor.ticket.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Replacement for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1
 * (a free port) on the JDK's com.sun.net.httpserver. Every call is a POST of a JSON body with the
 * headers deviceNumber and token; every reply is {code, message, data}, code 0 for success. Its
 * state lives in memory, seeded from ticket-data.json beside it. Each part of the app registers
 * its endpoints (AccountApi, ...). Run alone with {@link #main}.
 */
public class TicketServer {

    /** A refusal: answered as {code, message} with code != 0. */
    public static class Refusal extends RuntimeException {
        final int code;
        final Object data;

        public Refusal(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }

        public Refusal(int code, String message) {
            this(code, message, null);
        }

        public Refusal(String message) {
            this(1, message);
        }
    }

    /** One call: its JSON body and the user its token names (null when logged out). */
    public static class Call {
        public final String path;
        public final JSONObject body;
        public final String token;
        final TicketServer server;

        Call(TicketServer server, String path, JSONObject body, String token) {
            this.server = server;
            this.path = path;
            this.body = body;
            this.token = token;
        }

        /** The logged-in user; an unknown or missing token is refused with 2008 (log in again). */
        public JSONObject user() {
            JSONObject user = server.tokens.get(token);
            if (user == null) {
                throw new Refusal(2008, "登录已失效，请重新登录");
            }
            return user;
        }

        public String str(String key) {
            String value = body.getString(key);
            return value == null ? "" : value.trim();
        }

        public String required(String key, String message) {
            String value = str(key);
            if (value.isEmpty()) {
                throw new Refusal(message);
            }
            return value;
        }
    }

    public interface Endpoint {
        Object handle(Call call);
    }

    final HttpServer http;
    final JSONObject data;
    final Map<String, Endpoint> endpoints = new HashMap<>();
    final Map<String, JSONObject> tokens = new HashMap<>();
    /** Files served on GET by path, e.g. the app's installation packages. */
    final Map<String, byte[]> files = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    public final SmsGateway sms = new SmsGateway();
    /** Ticket payments go through this provider, which declines them. */
    public PaymentProvider payments = new PaymentProvider();

    public TicketServer() throws IOException {
        try (InputStream in = TicketServer.class.getResourceAsStream("/ticket-data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        AccountApi.register(this);
        PlaneApi.register(this);
        ProfileApi.register(this);
        ApprovalApi.register(this);
        CityApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
    }

    public static TicketServer start() throws IOException {
        TicketServer server = new TicketServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** What the app's base URL preference must hold, without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Issues a token for a user row, as a log-in does. */
    public synchronized String issueToken(JSONObject user) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** The user row of a seeded or registered account, for tests. */
    public synchronized JSONObject account(String account) {
        return find(table("users"), "account", account);
    }

    /**
     * Releases a new app version as the back office does: its package goes up under /download/ and
     * becomes the version the update checks answer with. A forced one (upgradeDes 0) newer than the
     * app's build is answered with code 4000 on every other call.
     */
    public synchronized JSONObject releaseApp(int version, String versionName, int upgradeDes, String description) {
        byte[] apk = new byte[20 * 1024 + version];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31 + version);
        }
        String path = "/download/ticket-" + versionName + ".apk";
        files.put(path, apk);
        JSONObject release = new JSONObject().fluentPut("version", version).fluentPut("versionName", versionName)
                .fluentPut("size", (apk.length / 1024) + "K").fluentPut("description", description)
                .fluentPut("upgradeDes", upgradeDes).fluentPut("appUrl", baseUrl() + path);
        data.put("appVersion", release);
        return release;
    }

    /** The app sends no version with its calls; the build they come from is 110 (the manifest's versionCode). */
    static final int APP_BUILD = 110;

    private void refuseOutdatedApp(String path) {
        JSONObject version = data.getJSONObject("appVersion");
        if (version != null && version.getIntValue("upgradeDes") == 0 && version.getIntValue("version") > APP_BUILD
                && !path.equals("/appVersion/selectAppVersionByType") && !path.equals("/jkapp/v1/app/queryappversion")) {
            throw new Refusal(4000, "当前版本过低，请升级后使用", version);
        }
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    /** The whole data, e.g. for a test to change the "appVersion" object. */
    public JSONObject data() {
        return data;
    }

    /** The seed data's array under name, e.g. "users". */
    public JSONArray table(String name) {
        JSONArray table = data.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            data.put(name, table);
        }
        return table;
    }

    static JSONObject find(JSONArray table, String key, Object value) {
        for (int i = 0; i < table.size(); i++) {
            JSONObject row = table.getJSONObject(i);
            if (value != null && value.toString().equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] file = files.get(path);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (file != null) {
                    out.write(file);
                }
            }
            return;
        }
        JSONObject reply = new JSONObject();
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject body = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
            String token = exchange.getRequestHeaders().getFirst("token");
            Call call = new Call(this, path, body == null ? new JSONObject() : body, token == null ? "" : token);
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(exchange, 404, "{\"code\":404,\"message\":\"not found\"}");
                return;
            }
            if (path.startsWith("/webcore/") && !call.token.isEmpty() && !tokens.containsKey(call.token)) {
                throw new Refusal(2008, "登录已失效，请重新登录");
            }
            refuseOutdatedApp(path);
            Object result = endpoint.handle(call);
            reply.put("code", 0);
            reply.put("message", "成功");
            if (result != null) {
                reply.put("data", result);
            }
        } catch (Refusal refusal) {
            reply.put("code", refusal.code);
            reply.put("message", refusal.getMessage());
            if (refusal.data != null) {
                reply.put("data", refusal.data);
            }
        }
        send(exchange, 200, reply.toJSONString());
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        TicketServer server = start();
        System.out.println("Ticket server listening at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
