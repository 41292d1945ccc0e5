package com.rennobex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the app's backend server, which can't be had here: a small HTTP server on a loopback port
 * (JDK com.sun.net.httpserver + Gson). Every answer is HTTP 200 with the envelope {code, message, data} that
 * the app's BaseCallBack unwraps; state lives in memory, seeded from stubs/backend/seed.json (or the file named
 * by the system property {@code rennobex.seed}). The app reaches it through the httplib stand-in's
 * {@code rennobex.baseUrl} setting.
 *
 * Use: {@code BackendServer s = new BackendServer().start(0); s.baseUrl(); s.stop();} or {@code main [port]}.
 *
 * ROUTE API (one routes class per area, with a {@code static void register(BackendServer server)} called from
 * {@link #routes()} below):
 * <ul>
 * <li>{@code server.route("GET"|"POST"|"PUT"|"DELETE", "v1/some/path", q -> data)}: path without the leading
 *     slash and without host or query. A path ending in "/*" also takes every longer path below it
 *     ({@code q.tail()} gives the rest, e.g. route "v1/order/id/*", request "v1/order/id/7" gives "7");
 *     the path "*" takes every path of that method. An exact route wins over the longest "/*" prefix.</li>
 * <li>The handler ({@link Route}) returns the data node: any object Gson can write (JsonObject, List, Map,
 *     String, null ...), answered as {code:0, message:"success", data}. Return {@link Reply#raw} to answer raw
 *     bytes with a status and content type instead, or {@link Reply#ok(Object, String)} for another message.
 *     {@code throw new ApiError(code, message)} answers {code, message, data:null}.</li>
 * <li>{@link Req}: {@code method(), path(), tail(), header(name), bodyBytes(), body()} (the JSON body as an
 *     object, empty when none), {@code str(name)} (JSON body field, else query/form parameter, else null),
 *     {@code integer(name, def)}, {@code num(name, def)}; {@code user()} the signed-in user's record (from the
 *     "access_token" header "duodian &lt;token&gt;"; ApiError 10003 when there is none, 10004 when it has expired or
 *     is unknown, which makes the app refresh it), {@code userId()}.</li>
 * <li>State: {@code table(name)} the mutable List&lt;JsonObject&gt; of that name (seeded from the seed file's array
 *     under that key, empty when absent), {@code find(table, key, value)}, {@code seed(name)} any seed element,
 *     {@code nextId()} a fresh int id, {@code page(list, q)} a paged data node {records, total, size, current,
 *     pages} from the query's "page" (1-based, default 1) and "count" (default 20), {@code checkCaptcha(phone,
 *     code)} (ApiError unless the code last sent to that phone), {@code now()} "yyyy-MM-dd HH:mm:ss".
 *     Users are the "users" table (UserInfo's keys plus "password"); {@code issueTokens(user)} signs one in
 *     (tokens and IM user sig), {@code AccountRoutes.view(user, withTokens)} is the user as answered.</li>
 * <li>Handlers run one at a time (the server's single dispatcher thread), so they need no locking.</li>
 * </ul>
 */
public class BackendServer {

    /** A route handler: returns the data node (or a {@link Reply}). */
    public interface Route {
        Object handle(Req q) throws Exception;
    }

    /** An error answer {code, message, data:null}. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A non-default answer: raw bytes, or the envelope with another message. */
    public static class Reply {
        final int status;
        final String contentType;
        final byte[] bytes;
        final Object data;
        final String message;

        private Reply(int status, String contentType, byte[] bytes, Object data, String message) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
            this.data = data;
            this.message = message;
        }

        public static Reply raw(int status, String contentType, byte[] bytes) {
            return new Reply(status, contentType, bytes, null, null);
        }

        public static Reply ok(Object data, String message) {
            return new Reply(200, null, null, data, message);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    public static final String TOKEN_PREFIX = "duodian ";

    /** Lifetime of an access token; 0 or less makes new tokens expire at once. */
    public long accessTokenMillis = 2 * 3600_000L;

    private final Map<String, Route> routes = new HashMap<>();
    // copy-on-write tables: a test may read them while the dispatcher thread writes
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    /** access token -> {user_id, expires}; refresh token -> user_id. */
    final Map<String, long[]> accessTokens = new HashMap<>();
    final Map<String, Integer> refreshTokens = new HashMap<>();
    private JsonObject seed;
    private int lastId = 1000;
    private HttpServer http;

    public BackendServer() {
        String file = System.getProperty("rennobex.seed", "stubs/backend/seed.json");
        try (InputStreamReader r = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed file " + Paths.get(file).toAbsolutePath(), e);
        }
        routes();
        for (JsonObject u : table("users")) { // the seeded users' IM profiles, as completing a profile sets them
            V2TIMUserFullInfo im = new V2TIMUserFullInfo();
            im.setNickname(u.get("nick_name").getAsString());
            im.setFaceUrl(u.get("avatar_url").getAsString());
            V2TIMManager.setUserProfile(u.get("user_id").getAsString(), im);
        }
    }

    private void routes() {
        AccountRoutes.register(this);
        ConfigRoutes.register(this);
        OssRoutes.register(this);
        TimeRoutes.register(this);
        SettingsRoutes.register(this);
        WxRoutes.register(this);
        CourseRoutes.register(this);
        SocialRoutes.register(this);
        SearchRoutes.register(this);
        OrderRoutes.register(this);
        WalletRoutes.register(this);
        UserRoutes.register(this);
    }

    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        log("listening on " + baseUrl());
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public void route(String method, String path, Route r) {
        routes.put(method + " " + path, r);
    }

    // ---- state helpers ----

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> {
            List<JsonObject> list = new CopyOnWriteArrayList<>();
            if (seed.has(k)) {
                for (JsonElement e : seed.getAsJsonArray(k)) list.add(e.getAsJsonObject().deepCopy());
            }
            return list;
        });
    }

    public JsonObject find(String table, String key, Object value) {
        for (JsonObject o : table(table)) {
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    public JsonElement seed(String name) {
        return seed.get(name);
    }

    public int nextId() {
        return ++lastId;
    }

    public String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    public JsonObject page(List<? extends JsonElement> list, Req q) {
        int size = Math.max(1, q.integer("count", 20));
        int current = Math.max(1, q.integer("page", 1));
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(list.size(), current * size); i++) records.add(list.get(i));
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("total", list.size());
        o.addProperty("size", size);
        o.addProperty("current", current);
        o.addProperty("pages", (list.size() + size - 1) / size);
        return o;
    }

    /** Makes a 6-digit code for the phone and logs it (no SMS is sent). */
    public String sendCaptcha(String phone, String type) {
        String code = String.format("%06d", new java.util.Random().nextInt(1_000_000));
        captchas.put(phone, code);
        log("captcha for " + phone + " (" + type + "): " + code);
        return code;
    }

    public void checkCaptcha(String phone, String code) {
        if (phone == null || code == null || !code.equals(captchas.get(phone))) throw new ApiError(10005, "验证码错误");
        captchas.remove(phone);
    }

    /** A sign-in: new access and refresh tokens and IM user sig, written into the user record (see AccountRoutes.view). */
    JsonObject issueTokens(JsonObject user) {
        return issueTokens(user, true);
    }

    /**
     * Issues a new access token for the user (and, at sign-in, a new refresh token) and writes them into the
     * user record. A refresh keeps the refresh token, so requests that expire together may all refresh.
     */
    JsonObject issueTokens(JsonObject user, boolean newRefreshToken) {
        int id = user.get("user_id").getAsInt();
        String access = UUID.randomUUID().toString().replace("-", "");
        long expires = System.currentTimeMillis() + accessTokenMillis;
        accessTokens.put(access, new long[]{id, expires});
        user.addProperty("access_token", access);
        user.addProperty("access_token_expiration", expires);
        if (newRefreshToken) {
            String refresh = UUID.randomUUID().toString().replace("-", "");
            refreshTokens.put(refresh, id);
            user.addProperty("refresh_token", refresh);
            user.addProperty("refresh_token_expiration", System.currentTimeMillis() + 30L * 24 * 3600_000L);
        }
        user.addProperty("user_sig", ImUserSig.issue(String.valueOf(id)));
        return user;
    }

    static void log(String msg) {
        System.out.println("[backend] " + msg);
    }

    // ---- request handling ----

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Req q = new Req(this, ex, path);
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        try {
            Object data = dispatch(method, path, q);
            if (data instanceof Reply && ((Reply) data).bytes != null) {
                Reply r = (Reply) data;
                status = r.status;
                type = r.contentType;
                out = r.bytes;
            } else if (data instanceof Reply) {
                out = envelope(0, ((Reply) data).message, ((Reply) data).data);
            } else {
                out = envelope(0, "success", data);
            }
        } catch (ApiError e) {
            out = envelope(e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = envelope(500, "服务器错误: " + e, null);
        }
        log(method + " /" + path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(String method, String path, Req q) throws Exception {
        Route r = routes.get(method + " " + path);
        String prefix = path;
        while (r == null && !prefix.isEmpty()) {
            int cut = prefix.lastIndexOf('/');
            prefix = cut < 0 ? "" : prefix.substring(0, cut);
            r = routes.get(method + " " + (prefix.isEmpty() ? "*" : prefix + "/*"));
            q.tail = prefix.isEmpty() ? path : path.substring(prefix.length() + 1);
        }
        if (r == null) throw new ApiError(404, "no such path: " + method + " /" + path);
        return r.handle(q);
    }

    private static byte[] envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** One request as the routes see it. */
    public static class Req {
        private final BackendServer server;
        private final HttpExchange ex;
        private final String path;
        private final Map<String, String> params = new HashMap<>();
        private final byte[] body;
        private JsonObject json;
        String tail = "";

        Req(BackendServer server, HttpExchange ex, String path) throws IOException {
            this.server = server;
            this.ex = ex;
            this.path = path;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            parseForm(ex.getRequestURI().getRawQuery());
            String ct = header("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        public String method() {
            return ex.getRequestMethod();
        }

        public String path() {
            return path;
        }

        public String tail() {
            return tail;
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        public byte[] bodyBytes() {
            return body;
        }

        public JsonObject body() {
            if (json == null) {
                json = new JsonObject();
                try {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) json = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not JSON: the parameters come from the query or form
                }
            }
            return json;
        }

        public String str(String name) {
            JsonElement e = body().get(name);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return params.get(name);
        }

        public int integer(String name, int def) {
            String s = str(name);
            try {
                return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                throw new ApiError(10002, "参数错误: " + name);
            }
        }

        public double num(String name, double def) {
            String s = str(name);
            try {
                return s == null || s.isEmpty() ? def : Double.parseDouble(s);
            } catch (NumberFormatException e) {
                throw new ApiError(10002, "参数错误: " + name);
            }
        }

        /** The signed-in user's record. */
        public JsonObject user() {
            String h = header("access_token");
            String token = h == null ? null : h.replaceFirst("^" + TOKEN_PREFIX, "");
            long[] t = token == null ? null : server.accessTokens.get(token);
            if (token == null || token.isEmpty()) throw new ApiError(10003, "请先登录");
            if (t == null || t[1] <= System.currentTimeMillis()) throw new ApiError(10004, "登录已过期");
            JsonObject u = server.find("users", "user_id", (int) t[0]);
            if (u == null) throw new ApiError(10003, "请先登录");
            return u;
        }

        public int userId() {
            return user().get("user_id").getAsInt();
        }
    }
}
