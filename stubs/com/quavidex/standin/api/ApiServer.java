/*
 * Requests reach the server through handle, which serves image GETs and the update JSON GET
 * directly, with no signature, and hands every other request to call; unknown paths get 404 and
 * thrown exceptions get 500. call checks the signature header, then merges query, form or JSON
 * fields into one map (body keys overwrite query keys). The code, login, token-refresh and
 * feedback calls run without a session. The rest need the token header's user, whose userId
 * (ownerId for share/del, none for unsubscribe) must match. Replies are ret/msg/content maps, and
 * request handling and the public accessors lock the same monitor.
 */
package com.quavidex.standin.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quavidex.security.ShadowSecurityManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's cloud HTTP API server (RetrofitManager's base URL, the calls of HttpApi)
 * and for the host of the update JSON (HttpApi.getFirVersion): a loopback server keeping users,
 * tokens, devices, shares, nicknames, avatars and feedback in memory. The login code an SMS would
 * carry is printed to System.out. Every call but the image and update downloads must carry the
 * signature header made from ShadowSecurityManager.getSignatureString(), as RetrofitManager signs.
 * Settings (system properties): cvideo2.api.port (default 8448); the default update entry's
 * cvideo2.update.versionCode (default the running app's own, else 0), cvideo2.update.versionName
 * (default the versionCode) and cvideo2.update.file, the APK address (default
 * http://127.0.0.1:PORT/upgrade/cvideo2-VERSIONNAME.apk, not served). Empty counts as unset.
 */
public class ApiServer {

    public static final String PROJECT = "CVideo2.0";
    public static final String UPDATE_PATH = "upgrade/update.json";

    /** One account. */
    public static class User {
        public String userId, mobile, countryCode, nickname, imageUrl, token, appId;
        public long addTime, lastLoginTime;
    }

    /** One bound device; guests holds the userIds it is shared with. */
    public static class Device {
        public String did, name, ownerId, aipnSubscribeKey;
        public int devType, aipnChannel;
        public final Set<String> guests = new LinkedHashSet<>();
    }

    /** One feedback/add call, fields as received. */
    public static class Feedback {
        public final String userId, content, mobile;
        public final long time = System.currentTimeMillis();

        Feedback(String userId, String content, String mobile) {
            this.userId = userId;
            this.content = content;
            this.mobile = mobile;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, String> imageTypes = new HashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private final List<Map<String, Object>> updates = new ArrayList<>();
    private int nextUserId = 10001;
    private int nextImage = 1;

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        String versionCode = setting("cvideo2.update.versionCode", appVersionCode());
        String versionName = setting("cvideo2.update.versionName", versionCode);
        putUpdate(PROJECT, versionCode, versionName,
                setting("cvideo2.update.file", baseUrl() + "upgrade/cvideo2-" + versionName + ".apk"));
    }

    /** A setting's value, or the default when it is unset or empty (the start passes unset ones empty). */
    private static String setting(String name, String defaultValue) {
        String value = System.getProperty(name, "");
        return value.isEmpty() ? defaultValue : value;
    }

    /** Starts on the port of the setting cvideo2.api.port (default 8448). */
    public static ApiServer start() {
        return start(Integer.parseInt(System.getProperty("cvideo2.api.port", "8448")));
    }

    /** Starts on the given loopback port (0 picks a free one). */
    public static ApiServer start(int port) {
        try {
            ApiServer api = new ApiServer(port);
            api.server.start();
            return api;
        } catch (IOException e) {
            throw new IllegalStateException("api stand-in cannot listen on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app's setting cvideo2.api.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The value for the app's setting cvideo2.update.url. */
    public String updateUrl() {
        return baseUrl() + UPDATE_PATH;
    }

    public static void main(String[] args) {
        ApiServer api = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        System.out.println("[api] listening on " + api.baseUrl() + " (update JSON: " + api.updateUrl() + ")");
    }

    public synchronized User user(String userId) {
        return users.get(userId);
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByToken(String token) {
        for (User u : users.values()) {
            if (u.token != null && u.token.equals(token)) {
                return u;
            }
        }
        return null;
    }

    public synchronized Device device(String did) {
        return devices.get(did);
    }

    /** Devices the user owns. */
    public synchronized List<Device> devicesOf(String userId) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) {
            if (d.ownerId.equals(userId)) {
                list.add(d);
            }
        }
        return list;
    }

    /**
     * Binds a device to the account of the mobile (country code 86), registering the account
     * when new, as the app's add-device flow would; returns the owner.
     */
    public synchronized User bindDevice(String mobile, String did, String name, int devType) {
        User u = userByMobile(mobile);
        if (u == null) {
            u = new User();
            u.userId = String.valueOf(nextUserId++);
            u.mobile = mobile;
            u.nickname = mobile;
            u.countryCode = "86";
            u.addTime = System.currentTimeMillis();
            users.put(u.userId, u);
        }
        Device d = new Device();
        d.did = did;
        d.name = name;
        d.ownerId = u.userId;
        d.devType = devType;
        devices.put(did, d);
        return u;
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The code last sent to the mobile and not yet used, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** The bytes served at an image URL this server handed out, or null. */
    public synchronized byte[] image(String url) {
        return url == null ? null : images.get(imagePath(url));
    }

    private static String imagePath(String url) {
        return url.substring(url.indexOf("/images/") + 1);
    }

    /** Sets the update entry of a project (versionCode a string, as the app reads it). */
    public synchronized void putUpdate(String project, String versionCode, String versionName, String file) {
        updates.removeIf(u -> project.equals(u.get("project")));
        updates.add(map("project", project, "versionCode", versionCode, "versionName", versionName, "file", file));
    }

    public synchronized void clearUpdates() {
        updates.clear();
    }

    /** The versionCode the running app's package reports, when an Android app runs in this JVM. */
    private static String appVersionCode() {
        try {
            Class<?> context = Class.forName("android.content.Context");
            Class<?> pm = Class.forName("android.content.pm.PackageManager");
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            Object name = context.getMethod("getPackageName").invoke(app);
            Object info = pm.getMethod("getPackageInfo", String.class, int.class)
                    .invoke(context.getMethod("getPackageManager").invoke(app), name, 0);
            return String.valueOf(info.getClass().getField("versionCode").get(info));
        } catch (Throwable e) {
            return "0";
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("images/")) {
                byte[] image;
                String type;
                synchronized (this) {
                    image = images.get(path);
                    type = imageTypes.get(path);
                }
                System.out.println("[api] GET /" + path + (image == null ? ": none" : ""));
                send(ex, image == null ? 404 : 200, type, image == null ? new byte[0] : image);
            } else {
                Map<String, Object> reply;
                synchronized (this) {
                    reply = "GET".equals(ex.getRequestMethod()) && path.equals(UPDATE_PATH)
                            ? map("updates", updates) : call(path, ex, body);
                }
                send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                        reply == null ? new byte[0] : gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static Map<String, Object> reply(int ret, String msg, Object content) {
        return map("ret", ret, "msg", msg, "content", content);
    }

    /** A JSON object from key, value pairs, in their order. */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(Object content) {
        return reply(0, "success", content);
    }

    private static Map<String, Object> fail(String msg) {
        return reply(1, msg, null);
    }

    /** The answer to one API call, or null when the path names none. */
    private Map<String, Object> call(String path, HttpExchange ex, byte[] body) {
        String post = "POST".equals(ex.getRequestMethod()) ? path : "";
        String get = "GET".equals(ex.getRequestMethod()) ? path : "";
        if (!post.matches("user/(checkCode|registerOrLogin|refreshToken|logout|nickname/modify|image/modify)"
                + "|device/(list|add|edit|del)|share/(list|add|del)|feedback/add") && !get.equals("user/unsubscribe")) {
            return null;
        }
        String timestamp = ex.getRequestHeaders().getFirst("timestamp");
        if (timestamp == null || !md5Upper(ShadowSecurityManager.getSignatureString() + timestamp)
                .equals(ex.getRequestHeaders().getFirst("signature"))) {
            return reply(1001, "签名错误", null);
        }
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> partTypes = new HashMap<>();
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        } else if (contentType.startsWith("multipart/form-data")) {
            parseMultipart(contentType, body, parts, partTypes);
        } else if (contentType.startsWith("application/json") && body.length > 0) {
            Map<String, String> json = gson.fromJson(new String(body, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() { }.getType());
            if (json != null) {
                p.putAll(json);
            }
        }
        User session = userByToken(ex.getRequestHeaders().getFirst("token"));
        String userId = p.get(path.equals("share/del") ? "ownerId" : "userId");
        switch (path) {
            case "user/checkCode":
                return checkCode(p.get("mobile"));
            case "user/registerOrLogin":
                return registerOrLogin(p.get("appId"), p.get("countryCode"), p.get("mobile"), p.get("checkCode"));
            case "user/refreshToken":
                return refreshToken(p.get("appId"), userId);
            case "feedback/add":
                if (userId != null && (session == null || !session.userId.equals(userId))) {
                    return reply(-1, "token失效，请重新登录", null);
                }
                return addFeedback(userId, p.get("content"), p.get("mobile"));
            default:
                break;
        }
        if (session == null) {
            return reply(-1, "token失效，请重新登录", null);
        }
        if (!path.equals("user/unsubscribe") && !session.userId.equals(userId)) {
            return fail("用户不匹配");
        }
        switch (path) {
            case "user/unsubscribe":
                return unsubscribe(session);
            case "user/logout":
                session.token = null;
                return ok(null);
            case "user/nickname/modify":
                return modifyNickname(session, p.get("nickname"));
            case "user/image/modify":
                return modifyImage(session, parts.get("file"), partTypes.get("file"));
            case "device/list":
                return listDevices(session);
            case "device/add":
                return addDevice(session, p);
            case "device/edit":
                return editDevice(session, p.get("did"), p.get("name"));
            case "device/del":
                return delDevice(session, p.get("did"));
            case "share/list":
                return listShares(session, p.get("did"));
            case "share/add":
                return addShare(session, p.get("did"), p.get("mobile"));
            default:
                return delShare(session, p.get("did"), p.get("guestId"));
        }
    }

    private Map<String, Object> checkCode(String mobile) {
        if (isEmpty(mobile)) {
            return fail("手机号不能为空");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[api] login code for " + mobile + ": " + code);
        return ok(null);
    }

    private Map<String, Object> registerOrLogin(String appId, String countryCode, String mobile, String checkCode) {
        if (isEmpty(mobile) || isEmpty(checkCode) || !checkCode.equals(codes.get(mobile))) {
            return fail("验证码有误");
        }
        codes.remove(mobile);
        long now = System.currentTimeMillis();
        User u = userByMobile(mobile);
        if (u == null) {
            u = new User();
            u.userId = String.valueOf(nextUserId++);
            u.mobile = mobile;
            u.nickname = mobile;
            u.addTime = now;
            users.put(u.userId, u);
        }
        u.countryCode = countryCode;
        u.appId = appId;
        u.lastLoginTime = now;
        u.token = newToken();
        return ok(userInfo(u));
    }

    private Map<String, Object> refreshToken(String appId, String userId) {
        User u = users.get(userId);
        if (u == null || u.token == null || appId == null || !appId.equals(u.appId)) {
            return reply(-1, "token失效，请重新登录", null);
        }
        u.token = newToken();
        return ok(map("token", u.token, "expiresIn", 7 * 24 * 3600));
    }

    private Map<String, Object> unsubscribe(User u) {
        users.remove(u.userId);
        codes.remove(u.mobile);
        dropImage(u.imageUrl);
        for (Iterator<Device> it = devices.values().iterator(); it.hasNext(); ) {
            Device d = it.next();
            d.guests.remove(u.userId);
            if (d.ownerId.equals(u.userId)) {
                it.remove();
            }
        }
        return ok(null);
    }

    private Map<String, Object> modifyNickname(User u, String nickname) {
        if (isEmpty(nickname)) {
            return fail("昵称不能为空");
        }
        u.nickname = nickname;
        return ok(userInfo(u));
    }

    private Map<String, Object> modifyImage(User u, byte[] file, String type) {
        if (file == null || file.length == 0) {
            return fail("上传失败");
        }
        dropImage(u.imageUrl);
        String path = "images/" + u.userId + "-" + (nextImage++) + ".jpg";
        images.put(path, file);
        imageTypes.put(path, type);
        u.imageUrl = baseUrl() + path;
        System.out.println("[api] new avatar of " + u.mobile + ": " + u.imageUrl + " (" + file.length + " bytes)");
        return ok(userInfo(u));
    }

    private Map<String, Object> addFeedback(String userId, String content, String mobile) {
        if (isEmpty(content)) {
            return fail("反馈内容不能为空");
        }
        feedback.add(new Feedback(userId, content, mobile));
        return ok(null);
    }

    private Map<String, Object> listDevices(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Device d : devices.values()) {
            if (d.ownerId.equals(u.userId) || d.guests.contains(u.userId)) {
                list.add(map("did", d.did, "name", d.name, "userId", d.ownerId, "owner", d.ownerId.equals(u.userId) ? 1 : 0,
                        "devType", d.devType, "aipnSubscribeKey", d.aipnSubscribeKey, "aipnChannel", d.aipnChannel));
            }
        }
        return ok(list);
    }

    private Map<String, Object> addDevice(User u, Map<String, String> p) {
        String did = p.get("did");
        if (isEmpty(did)) {
            return fail("设备ID不能为空");
        }
        Device d = devices.get(did);
        if (d != null && !d.ownerId.equals(u.userId)) {
            return fail("设备已经被其他用户绑定");
        }
        if (d == null) {
            d = new Device();
            d.did = did;
            d.ownerId = u.userId;
            devices.put(did, d);
        }
        d.name = isEmpty(p.get("name")) ? did : p.get("name");
        d.devType = toInt(p.get("devType"));
        d.aipnSubscribeKey = p.get("aipnSubscribeKey");
        d.aipnChannel = toInt(p.get("aipnChannel"));
        return ok(null);
    }

    private Map<String, Object> editDevice(User u, String did, String name) {
        Device d = devices.get(did);
        if (d == null || !d.ownerId.equals(u.userId)) {
            return fail("设备已经被解绑");
        }
        if (isEmpty(name)) {
            return fail("设备名称不能为空");
        }
        d.name = name;
        return ok(null);
    }

    /** The owner unbinds the device; a guest drops only its share. */
    private Map<String, Object> delDevice(User u, String did) {
        Device d = devices.get(did);
        if (d != null && d.ownerId.equals(u.userId)) {
            devices.remove(did);
        } else if (d == null || !d.guests.remove(u.userId)) {
            return fail("设备已经被解绑");
        }
        return ok(null);
    }

    private Map<String, Object> listShares(User u, String did) {
        Device d = devices.get(did);
        if (d == null || !d.ownerId.equals(u.userId)) {
            return fail("设备已经被解绑");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String guestId : d.guests) {
            User g = users.get(guestId);
            list.add(map("avatarUrl", g.imageUrl, "mobile", g.mobile, "userId", g.userId));
        }
        return ok(list);
    }

    private Map<String, Object> addShare(User u, String did, String mobile) {
        Device d = devices.get(did);
        if (d == null || !d.ownerId.equals(u.userId)) {
            return fail("设备已经被解绑");
        }
        User g = isEmpty(mobile) ? null : userByMobile(mobile);
        if (g == null) {
            return fail("该用户还未注册");
        }
        if (g == u) {
            return fail("不能共享给自己");
        }
        if (!d.guests.add(g.userId)) {
            return fail("设备已经共享给该成员了");
        }
        return ok(null);
    }

    private Map<String, Object> delShare(User u, String did, String guestId) {
        Device d = devices.get(did);
        if (d == null || !d.ownerId.equals(u.userId)) {
            return fail("设备已经被解绑");
        }
        if (!d.guests.remove(guestId)) {
            return fail("该成员没有此设备的共享");
        }
        return ok(null);
    }

    private static Map<String, Object> userInfo(User u) {
        return map("userId", u.userId, "mobile", u.mobile, "nickname", u.nickname, "imageUrl", u.imageUrl,
                "token", u.token, "addTime", u.addTime, "lastLoginTime", u.lastLoginTime);
    }

    private void dropImage(String url) {
        if (url != null) {
            String path = imagePath(url);
            images.remove(path);
            imageTypes.remove(path);
        }
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Upper-case hex MD5, as RetrofitManager.getSignature computes it. */
    static String md5Upper(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (isEmpty(form)) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body into its parts by name; types holds each file part's Content-Type. */
    private static void parseMultipart(String contentType, byte[] body, Map<String, byte[]> parts, Map<String, String> types) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) {
            return;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            String data = part.substring(end + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            parts.put(name.group(1), data.getBytes(StandardCharsets.ISO_8859_1));
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(head);
            if (head.contains("filename=")) {
                types.put(name.group(1), type.find() ? type.group(1).trim() : "application/octet-stream");
            }
        }
    }
}
