// Stand-in for the app's REST server (not available here): a small in-memory implementation of the
// endpoints the app's Retrofit client calls (SMS codes, login sessions, user profile, devices,
// public messages, version check and APK download) on the JDK's HttpServer at 127.0.0.1.
// State starts from stubs/server/seed.json (or -Dstub.seed=<path>); "SMS" codes are printed to stdout.
package com.alleno.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final int DEFAULT_PORT = 18321;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<Integer, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(0, "成功");
        MESSAGES.put(401, "refresh_token 无效");
        MESSAGES.put(30004, "用户名或密码错误");
        MESSAGES.put(30006, "登录已失效，请重新登录");
        MESSAGES.put(30008, "用户已存在");
        MESSAGES.put(30011, "数据不全");
        MESSAGES.put(30012, "该账号暂未注册");
        MESSAGES.put(30014, "服务未找到");
        MESSAGES.put(30015, "原密码错误");
        MESSAGES.put(30020, "密码未初始化");
        MESSAGES.put(30031, "验证码错误");
        MESSAGES.put(30400, "新设备登录，请验证手机号");
    }

    // Templates for new users and devices (ids, phone, device_id and times are filled in).
    private static final String NEW_USER = "{'id':'','username':'','name':'','phone':'','avatar':null,'id_card':'',"
            + "'gender':1,'dept_name':'','docLevel':'','is_hide':0,'detail':{'address':'','age':'','birthday':''},"
            + "'password':null,'devices':[]}";
    private static final String NEW_DEVICE = "{'id':0,'device_id':'','device_name':'','device_version':'','times':0,"
            + "'create_time':'','update_time':''}";

    /** A non-zero reply: code (message from MESSAGES) and optional data. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final JsonElement data;

        ApiError(int code, JsonElement data) {
            super(MESSAGES.get(code), null, false, false);
            this.code = code;
            this.data = data;
        }
    }

    private static final class Session {
        final String phone;
        String accessToken = UUID.randomUUID().toString(); // the newest
        final List<String> earlierAccessTokens = new ArrayList<>(); // still valid until logout
        final String refreshToken = UUID.randomUUID().toString();

        Session(String phone) {
            this.phone = phone;
        }
    }

    private final JsonObject seed;
    private final HttpServer http;
    private final ExecutorService pool;
    private final int port;
    private final SecureRandom random = new SecureRandom();

    // Server state, guarded by this.
    private final Map<String, JsonObject> users = new LinkedHashMap<>(); // by phone; includes password and devices
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Session> sessions = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>(); // username, type, content, create_time, router
    private JsonObject version; // version_i, version, description
    private File apk;
    private int nextUserId;
    private int nextDeviceId;

    private StubServer(JsonObject seed, int port) throws IOException {
        this.seed = seed;
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.port = http.getAddress().getPort();
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Loads the seed and serves on 127.0.0.1:port (0 picks a free port, see {@link #port()}). */
    public static StubServer start(int port) throws IOException {
        File file = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
        if (!file.isFile()) {
            throw new IOException("stub server seed not found: " + file.getAbsolutePath());
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        StubServer server = new StubServer(new JsonParser().parse(text).getAsJsonObject(), port);
        System.out.println("[stub-server] listening on http://127.0.0.1:" + server.port + "/");
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        Thread.currentThread().join();
    }

    public int port() {
        return port;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized void reset() {
        users.clear();
        smsCodes.clear();
        sessions.clear();
        messages.clear();
        nextUserId = 1;
        nextDeviceId = 1;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            if (!u.has("devices")) {
                u.add("devices", new JsonArray());
            }
            users.put(u.get("phone").getAsString(), u);
            nextUserId = Math.max(nextUserId, u.get("id").getAsInt() + 1);
            for (JsonElement d : u.getAsJsonArray("devices")) {
                nextDeviceId = Math.max(nextDeviceId, d.getAsJsonObject().get("id").getAsInt() + 1);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            messages.add(e.getAsJsonObject().deepCopy());
        }
        version = seed.getAsJsonObject("version").deepCopy();
        apk = null;
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized void setLatestVersion(int versionI, String version, String description, File apk) {
        this.version.addProperty("version_i", versionI);
        this.version.addProperty("version", version);
        this.version.addProperty("description", description);
        this.apk = apk;
    }

    public synchronized void addMessage(String username, String type, String content, String createTime, String router) {
        JsonObject m = new JsonObject();
        m.addProperty("username", username);
        m.addProperty("type", type);
        m.addProperty("content", content);
        m.addProperty("create_time", createTime == null ? now() : createTime);
        m.addProperty("router", router);
        messages.add(m);
    }

    public synchronized String accessTokenOf(String phone) {
        for (int i = sessions.size() - 1; i >= 0; i--) {
            if (sessions.get(i).phone.equals(phone)) {
                return sessions.get(i).accessToken;
            }
        }
        return null;
    }

    public synchronized JsonObject user(String phone) {
        JsonObject u = users.get(phone);
        return u == null ? null : u.deepCopy();
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        URI uri = ex.getRequestURI();
        String line = method + " " + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        List<String> seg = new ArrayList<>();
        for (String s : uri.getPath().split("/")) {
            if (!s.isEmpty()) {
                seg.add(s);
            }
        }
        JsonObject reply;
        try {
            if (method.equals("GET") && seg.size() == 2 && seg.get(0).equals("download") && seg.get(1).endsWith(".apk")) {
                File file;
                synchronized (this) {
                    file = apk;
                }
                if (file == null || !file.isFile()) {
                    throw new ApiError(30014, null);
                }
                byte[] bytes = Files.readAllBytes(file.toPath());
                send(ex, 200, "application/vnd.android.package-archive", bytes);
                System.out.println("[stub-server] " + line + " -> 200 apk, " + bytes.length + " bytes");
                return;
            }
            JsonObject body = parseBody(ex.getRequestBody());
            reply = route(method, seg, parseQuery(uri.getRawQuery()), body, ex.getRequestHeaders().getFirst("Authorization"));
        } catch (ApiError e) {
            reply = envelope(e.code, e.data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = envelope(500, null);
            reply.addProperty("message", "stub server error: " + e);
        }
        int code = reply.get("code").getAsInt();
        int status = code == 30014 ? 404 : code == 401 || code == 500 ? code : 200;
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        System.out.println("[stub-server] " + line + " -> " + status + " code " + code);
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                // skip malformed pairs
            }
        }
        return q;
    }

    /** The request body as a JSON object; empty if absent or not an object. */
    private static JsonObject parseBody(InputStream in) {
        try {
            JsonElement e = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject envelope(int code, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", MESSAGES.get(code));
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return envelope(0, data);
    }

    // ---- endpoints ----

    private synchronized JsonObject route(String method, List<String> seg, Map<String, String> q, JsonObject body,
            String auth) {
        String path = String.join("/", seg);
        switch (method + " " + path) {
            case "POST sms":
                return sms(need(q.get("phone")));
            case "POST v2/session":
                return passwordLogin(body);
            case "POST v2/session/phone":
                return phoneLogin(q, body, true);
            case "POST session/phone":
                return phoneLogin(q, body, false);
            case "POST user/phone":
                return register(q);
            case "PUT password/phone":
                return resetPassword(body);
            case "PATCH user":
                return patchUser(me(auth), body);
            case "PATCH user/password":
                return changePassword(me(auth), body);
            case "POST device":
                JsonObject user = me(auth);
                recordDevice(user, need(str(body, "device_id")), body);
                return ok(null);
            case "GET device":
                return ok(me(auth).get("devices").deepCopy());
            case "DELETE session":
                sessions.remove(session(auth));
                return ok(null);
            case "PUT session":
                return refresh(q.get("refresh_token"));
            case "GET version":
                return version(q.get("client_id"));
            default:
                break;
        }
        if (method.equals("PATCH") && seg.size() == 4 && path.startsWith("user/phone/state/")) {
            JsonObject user = me(auth);
            if (!seg.get(3).equals("0") && !seg.get(3).equals("1")) {
                throw new ApiError(30011, null);
            }
            user.addProperty("is_hide", Integer.parseInt(seg.get(3)));
            return ok(publicUser(user));
        }
        if (method.equals("GET") && seg.size() == 3 && path.startsWith("public/msg/")) {
            return ok(messagesOf(seg.get(2), q.get("type")));
        }
        throw new ApiError(30014, null);
    }

    private JsonObject sms(String phone) {
        sendCode(phone);
        JsonObject reply = ok(null);
        reply.addProperty("message", "发送成功");
        return reply;
    }

    private void sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("[stub-server] SMS code for " + phone + ": " + code);
    }

    /**
     * 30020 and 30400 also send an SMS code: the app's verification screen, which they lead to,
     * opens with its resend countdown already running.
     */
    private JsonObject passwordLogin(JsonObject body) {
        String username = need(str(body, "username"));
        String password = need(str(body, "password"));
        JsonObject user = registered(username);
        String stored = str(user, "password");
        if (stored == null) {
            sendCode(username);
            throw new ApiError(30020, userOnly(user));
        }
        if (!stored.equalsIgnoreCase(password)) {
            throw new ApiError(30004, null);
        }
        if (user.getAsJsonArray("devices").size() > 0 && findDevice(user, str(body, "device_id")) == null) {
            sendCode(username);
            throw new ApiError(30400, userOnly(user));
        }
        return ok(sessionData(user));
    }

    /** POST session/phone, and POST v2/session/phone (withDevice) which also records the device. */
    private JsonObject phoneLogin(Map<String, String> q, JsonObject body, boolean withDevice) {
        String phone = need(q.get("phone"));
        checkCode(phone, q.get("code"));
        JsonObject user = registered(phone);
        if (!withDevice) {
            return ok(sessionData(user));
        }
        String deviceId = str(body, "device_id");
        if (present(deviceId)) {
            recordDevice(user, deviceId, body);
        }
        return envelope(str(user, "password") == null ? 30020 : 0, sessionData(user));
    }

    private JsonObject register(Map<String, String> q) {
        String phone = need(q.get("phone"));
        checkCode(phone, q.get("code"));
        if (users.containsKey(phone)) {
            throw new ApiError(30008, null);
        }
        JsonObject user = new JsonParser().parse(NEW_USER).getAsJsonObject();
        user.addProperty("id", String.valueOf(nextUserId++));
        user.addProperty("username", phone);
        user.addProperty("phone", phone);
        users.put(phone, user);
        return ok(sessionData(user));
    }

    private JsonObject resetPassword(JsonObject body) {
        String phone = need(str(body, "phone"));
        String password = need(str(body, "new_password"));
        checkCode(phone, str(body, "code"));
        registered(phone).addProperty("password", password);
        return ok(null);
    }

    private JsonObject patchUser(JsonObject user, JsonObject body) {
        // Null or empty values are ignored, as the app does when it updates its local copy.
        String[][] fields = {{"avatar", "avatar"}, {"id_card", "id_card"}, {"name", "name"},
                {"new_password", "password"}, {"intro", "intro"}};
        for (String[] f : fields) {
            String value = str(body, f[0]);
            if (present(value)) {
                user.addProperty(f[1], value);
            }
        }
        String address = str(body, "address");
        if (present(address)) {
            user.getAsJsonObject("detail").addProperty("address", address);
        }
        String idCard = str(body, "id_card");
        if (idCard != null && idCard.length() == 18 && Character.isDigit(idCard.charAt(16))) {
            user.addProperty("gender", (idCard.charAt(16) - '0') % 2); // 17th digit odd = male
        }
        return ok(publicUser(user));
    }

    private JsonObject changePassword(JsonObject user, JsonObject body) {
        String password = need(str(body, "password"));
        String stored = str(user, "password");
        if (stored == null || !stored.equalsIgnoreCase(String.valueOf(str(body, "old_password")))) {
            throw new ApiError(30015, null);
        }
        user.addProperty("password", password);
        return ok(publicUser(user));
    }

    private JsonObject refresh(String refreshToken) {
        for (Session s : sessions) {
            if (s.refreshToken.equals(refreshToken)) {
                s.earlierAccessTokens.add(s.accessToken);
                s.accessToken = UUID.randomUUID().toString();
                JsonObject data = new JsonObject();
                data.addProperty("access_token", s.accessToken);
                data.addProperty("refresh_token", s.refreshToken);
                return ok(data);
            }
        }
        throw new ApiError(401, null);
    }

    private JsonObject version(String clientId) {
        String id = clientId == null ? "" : clientId;
        JsonObject data = version.deepCopy();
        data.addProperty("client_id", id);
        data.addProperty("url", "http://localhost:" + port + "/download/" + id + "_" + str(version, "version") + ".apk");
        return ok(data);
    }

    private JsonArray messagesOf(String username, String type) {
        JsonArray out = new JsonArray();
        for (JsonObject m : messages) {
            if (username.equals(str(m, "username")) && (!present(type) || type.equals(str(m, "type")))) {
                JsonObject o = m.deepCopy();
                o.remove("username");
                o.remove("type");
                out.add(o);
            }
        }
        return out;
    }

    // ---- state helpers (called with the lock held) ----

    private Session session(String auth) {
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            String token = auth.substring(7).trim();
            for (Session s : sessions) {
                if (s.accessToken.equals(token) || s.earlierAccessTokens.contains(token)) {
                    return s;
                }
            }
        }
        throw new ApiError(30006, null);
    }

    /** The user of the request's session, or 30006. */
    private JsonObject me(String auth) {
        return userOr(session(auth).phone, 30006);
    }

    private JsonObject registered(String phone) {
        return userOr(phone, 30012);
    }

    private JsonObject userOr(String phone, int errorCode) {
        JsonObject user = users.get(phone);
        if (user == null) {
            throw new ApiError(errorCode, null);
        }
        return user;
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new ApiError(30031, null);
        }
    }

    private JsonObject sessionData(JsonObject user) {
        Session s = new Session(str(user, "phone"));
        sessions.add(s);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", s.accessToken);
        data.addProperty("refresh_token", s.refreshToken);
        data.add("user", publicUser(user));
        return data;
    }

    private static JsonObject findDevice(JsonObject user, String deviceId) {
        for (JsonElement d : user.getAsJsonArray("devices")) {
            if (d.getAsJsonObject().get("device_id").getAsString().equals(deviceId)) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds the device to the user, or bumps times and update_time if it is already known. */
    private void recordDevice(JsonObject user, String deviceId, JsonObject body) {
        String now = now();
        JsonObject d = findDevice(user, deviceId);
        if (d == null) {
            d = new JsonParser().parse(NEW_DEVICE).getAsJsonObject();
            d.addProperty("id", nextDeviceId++);
            d.addProperty("device_id", deviceId);
            d.addProperty("create_time", now);
            user.getAsJsonArray("devices").add(d);
        }
        for (String key : new String[] {"device_name", "device_version"}) {
            String value = str(body, key);
            if (present(value)) {
                d.addProperty(key, value);
            }
        }
        d.addProperty("times", d.get("times").getAsInt() + 1);
        d.addProperty("update_time", now);
    }

    /** The user as the API returns it: without password and devices. */
    private static JsonObject publicUser(JsonObject user) {
        JsonObject u = user.deepCopy();
        u.remove("password");
        u.remove("devices");
        return u;
    }

    private static JsonObject userOnly(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("user", publicUser(user));
        return data;
    }

    private static boolean present(String value) {
        return value != null && !value.isEmpty();
    }

    /** A required parameter, or 30011 if it is missing or empty. */
    private static String need(String value) {
        if (!present(value)) {
            throw new ApiError(30011, null);
        }
        return value;
    }

    /** String value of a key, or null if absent or JSON null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
