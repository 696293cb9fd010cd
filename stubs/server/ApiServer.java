/*
 * Stand-in for the app's server (the hosts of ApiEndpoints, paths /app/qmp/user/...): a small
 * working replacement for tests and local runs. JDK HttpServer + Gson, state in memory (users,
 * tokens, invite codes, unlocked titles, orders), the channel values and the app version from
 * settings.properties. It grants VIP for no order: no order is ever paid here.
 * The app is pointed at it with -Dqmp.server=<baseUrl()> (read by ApiEndpoints.baseUrl()).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ApiServer {

    static final String CONTEXT = "/app/qmp";
    static final String APK_PATH = "/download/app.apk";
    static final long TOKEN_LIFE = 2 * 60 * 60 * 1000L;
    static final long REFRESH_LIFE = 30 * 24 * 60 * 60 * 1000L;
    /** Paths that answer only with a live token. */
    static final Set<String> SESSION_PATHS = new HashSet<>(Arrays.asList("/user/refreshVip", "/user/invite",
            "/user/openVipItem", "/user/getPayOrder", "/user/deleteOrder", "/user/addVipUserInfo"));
    /** Paths whose request carries a key fetched from /user/getKey as "secondKey" (one use each). */
    static final Set<String> KEYED_PATHS = new HashSet<>(Arrays.asList("/user/invite", "/user/openVipItem",
            "/user/getPayOrder", "/user/addVipUserInfo"));
    static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    static class User {
        String userId, loginType, openId, authData, androidId, userName, key, mineInviteCode;
        String avatarUrl = "";
        String invitedBy;
        List<String> inviteCodes = new ArrayList<>();
        List<String> titles = new ArrayList<>();
    }

    static class Session {
        User user;
        String token, refreshToken;
        long expiresTime, reExpiresTime;
    }

    static class Order {
        String tradeNo, userId, isAlipay;
        long price, time;
    }

    private final HttpServer http;
    private final Properties settings;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final String secret;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Session> refreshSessions = new HashMap<>();
    private final Set<String> keys = new HashSet<>();
    private final Map<String, Order> orders = new HashMap<>();
    private long nextUserId = 10001;
    private long nextOrder = 1;

    private ApiServer(HttpServer http, Properties settings) {
        this.http = http;
        this.settings = settings;
        this.secret = hex(16);
    }

    /** Starts on 127.0.0.1 at the port (0 = any free port). */
    public static ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ApiServer server = new ApiServer(http, loadSettings());
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 6061);
        System.out.println("ApiServer on " + server.baseUrl() + "  (run the app with -Dqmp.server=" + server.baseUrl() + ")");
    }

    /** settings.properties from the class path, else from stubs/server/ under the working folder. */
    static Properties loadSettings() throws IOException {
        Properties settings = new Properties();
        InputStream in = ApiServer.class.getResourceAsStream("settings.properties");
        if (in == null) in = new FileInputStream("stubs/server/settings.properties");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        return settings;
    }

    public String baseUrl() {
        return origin() + CONTEXT;
    }

    public void stop() {
        http.stop(0);
    }

    /** For tests: change a value of settings.properties (a channel, an app.* field). */
    public synchronized void setSetting(String name, String value) {
        settings.setProperty(name, value);
    }

    private String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (path.equals(APK_PATH)) {
            out = apk();
            type = "application/vnd.android.package-archive";
        } else {
            Map<String, String> params = params(exchange);
            Map<String, Object> response;
            synchronized (this) {
                response = path.startsWith(CONTEXT)
                        ? answer(path.substring(CONTEXT.length()), params, exchange.getRequestHeaders().getFirst("token"))
                        : null;
            }
            if (response == null) {
                status = 404;
                response = reply(404, null, "no such path: " + path);
            }
            out = gson.toJson(response).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    /** Query string plus the body: a JSON object (OkHttps' "json" body type), a form, or a bare value ("body"). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (body.contains("=")) {
            decodeForm(body, params);
        } else if (!body.isEmpty()) {
            params.put("body", body);
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The answer to one API call, or null for an unknown path. */
    private Map<String, Object> answer(String path, Map<String, String> p, String token) {
        long now = System.currentTimeMillis();
        switch (path) {
            case "/user/version":
                return version(p.get("channel"));
            case "/user/getVipItems":
                return ok(vipItems(p.get("searchKey")));
            case "/user/getKey": {
                String key = hex(8);
                keys.add(key);
                return ok(key);
            }
            case "/user/login":
                return login(p, now);
            case "/user/refreshToken": {
                Session s = refreshSessions.get(p.get("refreshToken"));
                if (s == null || s.reExpiresTime < now) return reply(2003, null, "登录已过期，请重新登录");
                sessions.remove(s.token);
                s.token = hex(16);
                s.expiresTime = now + TOKEN_LIFE;
                sessions.put(s.token, s);
                return ok(data(s));
            }
            case "/user/logout": {
                Session s = sessions.remove(token);
                if (s != null) refreshSessions.remove(s.refreshToken);
                return ok(null);
            }
        }
        if (!SESSION_PATHS.contains(path)) return null;
        Session s = token == null ? null : sessions.get(token);
        if (token == null || token.isEmpty()) return reply(2000, null, "请先登录");
        if (s == null) return reply(2001, null, "登录已失效，请重新登录");
        if (s.expiresTime < now) return reply(2002, null, "登录已过期，请重新登录");
        if (KEYED_PATHS.contains(path) && !keys.remove(p.get("secondKey"))) return reply(400, null, "密钥无效");
        User user = s.user;
        switch (path) {
            case "/user/refreshVip": // the body is the user id; the token names the user
                return ok(data(s));
            case "/user/invite": {
                String code = p.get("inviteCode");
                User owner = null;
                for (User u : users.values()) {
                    if (u.mineInviteCode.equals(code)) owner = u;
                }
                if (owner == null) return reply(400, null, "邀请码不存在");
                if (owner == user) return reply(400, null, "自己不能邀请自己哦");
                if (user.invitedBy != null) return reply(400, null, "已经接受过邀请了");
                user.invitedBy = owner.userId;
                owner.inviteCodes.add(user.mineInviteCode);
                return ok(data(s));
            }
            case "/user/openVipItem": {
                String title = p.get("title");
                if (title == null || title.isEmpty()) return reply(400, null, "缺少功能名");
                if (!user.titles.contains(title)) {
                    if (user.inviteCodes.size() <= user.titles.size()) return reply(400, null, "再邀请一个好友即可解锁");
                    user.titles.add(title);
                }
                return ok(data(s));
            }
            case "/user/getPayOrder":
                return ok(gson.toJson(order(user, p, now)));
            case "/user/deleteOrder": {
                Order o = orders.get(p.get("tradeNo"));
                if (o == null || !o.userId.equals(user.userId)) return reply(400, null, "订单不存在");
                orders.remove(o.tradeNo);
                return ok(null);
            }
            case "/user/addVipUserInfo": // VIP only for a paid order, and no order is paid here
                return reply(400, null, orders.containsKey(p.get("tradeNo")) ? "订单未支付" : "订单不存在");
        }
        return null;
    }

    private Map<String, Object> version(String channel) {
        if (channel != null) {
            String value = settings.getProperty(channel);
            return value == null ? reply(400, null, "没有该渠道") : ok(value);
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("channel", settings.getProperty("app.channel"));
        v.put("isforce", Boolean.parseBoolean(settings.getProperty("app.isforce")));
        v.put("target_size", settings.getProperty("app.size"));
        v.put("update_log", settings.getProperty("app.update_log"));
        v.put("url", origin() + APK_PATH);
        v.put("version", settings.getProperty("app.version"));
        v.put("version_i", Integer.parseInt(settings.getProperty("app.version_i")));
        return ok(gson.toJson(v));
    }

    private List<Map<String, String>> vipItems(String searchKey) {
        String titles = settings.getProperty("vipItems." + searchKey, "");
        return beans(titles.isEmpty() ? new ArrayList<>() : Arrays.asList(titles.split(",")));
    }

    private Map<String, Object> login(Map<String, String> p, long now) {
        String type = p.get("logintype");
        String code = p.get("code");
        if (code == null || code.isEmpty() || !("1".equals(type) || "2".equals(type))) return reply(400, null, "登录失败");
        // QQ sends its openid as the code; WeChat's code stands for the identity here (WeChat's
        // API that turns it into an openid is not reachable).
        User user = null;
        for (User u : users.values()) {
            if (u.loginType.equals(type) && u.openId.equals(code)) user = u;
        }
        if (user == null) {
            user = new User();
            user.userId = String.valueOf(nextUserId++);
            user.loginType = type;
            user.openId = code;
            user.userName = ("1".equals(type) ? "微信用户" : "QQ用户") + user.userId;
            user.key = hex(8);
            user.mineInviteCode = newInviteCode();
            users.put(user.userId, user);
        }
        user.authData = p.get("access_token");
        user.androidId = p.get("androidId");
        Session s = new Session();
        s.user = user;
        s.token = hex(16);
        s.refreshToken = hex(16);
        s.expiresTime = now + TOKEN_LIFE;
        s.reExpiresTime = now + REFRESH_LIFE;
        sessions.put(s.token, s);
        refreshSessions.put(s.refreshToken, s);
        return ok(data(s));
    }

    private String newInviteCode() {
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            boolean taken = false;
            for (User u : users.values()) taken |= u.mineInviteCode.contentEquals(code);
            if (!taken) return code.toString();
        }
    }

    /** An OrderInfo: WeChat's fields and sign, or for Alipay the signed order string in "sign". */
    private Map<String, Object> order(User user, Map<String, String> p, long now) {
        Order o = new Order();
        o.tradeNo = "QMP" + now + String.format("%04d", nextOrder++);
        o.userId = user.userId;
        o.price = Long.parseLong(p.get("price"));
        o.time = Long.parseLong(p.get("time"));
        o.isAlipay = p.get("isAlipay");
        orders.put(o.tradeNo, o);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("tradeNo", o.tradeNo);
        info.put("prepayId", "wx" + hex(14));
        info.put("nonceStr", hex(16));
        info.put("timeStamp", String.valueOf(now / 1000));
        String fields = "out_trade_no=" + o.tradeNo + "&total_fee=" + o.price + "&nonce_str=" + info.get("nonceStr")
                + "&prepay_id=" + info.get("prepayId") + "&timestamp=" + info.get("timeStamp");
        String sign = md5(fields + "&key=" + secret);
        info.put("sign", "Y".equals(o.isAlipay) ? fields + "&sign=" + sign : sign);
        return info;
    }

    /** UserBean.DataBean of the session's user. */
    private Map<String, Object> data(Session s) {
        User u = s.user;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("androidId", u.androidId);
        d.put("authData", u.authData);
        d.put("avatarUrl", u.avatarUrl);
        d.put("expiresTime", s.expiresTime);
        d.put("inviteCodes", gson.toJson(u.inviteCodes));
        d.put("isInvite", u.invitedBy != null ? "Y" : "N");
        d.put("isVip", "N");
        d.put("key", u.key);
        d.put("loginType", u.loginType);
        d.put("mineInviteCode", u.mineInviteCode);
        d.put("noticeInfo", "");
        d.put("openId", u.openId);
        d.put("reExpiresTime", s.reExpiresTime);
        d.put("refreshToken", s.refreshToken);
        d.put("token", s.token);
        d.put("userId", u.userId);
        d.put("userName", u.userName);
        d.put("vip1", "N");
        d.put("vipBean", gson.toJson(beans(u.titles)));
        d.put("vipExpireDate", 0L);
        return d;
    }

    private static List<Map<String, String>> beans(List<String> titles) {
        List<Map<String, String>> beans = new ArrayList<>();
        for (String title : titles) {
            Map<String, String> bean = new LinkedHashMap<>();
            bean.put("title", title);
            beans.add(bean);
        }
        return beans;
    }

    private byte[] apk() {
        byte[] bytes = new byte[Integer.parseInt(settings.getProperty("app.size"))];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31);
        return bytes;
    }

    private static Map<String, Object> ok(Object data) {
        return reply(200, data, "");
    }

    /** Version / UserBean / VipItems share this shape: {code, data, errmsg, server_time}. */
    private static Map<String, Object> reply(int code, Object data, String errmsg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("data", data);
        r.put("errmsg", errmsg);
        r.put("server_time", System.currentTimeMillis() / 1000);
        return r;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) s.append(String.format("%02X", x));
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
