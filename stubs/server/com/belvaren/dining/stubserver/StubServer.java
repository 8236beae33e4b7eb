/*
 * Stand-in of the app's HTTP server (news-api.example/jhxt) for runs and tests here: a
 * com.sun.net.httpserver server on 127.0.0.1 answering every route of BaseHttpService from an
 * in-memory Store, plus placeholder images, uploads, article/activity pages, a video and an APK.
 */
package com.belvaren.dining.stubserver;

import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ExclusionStrategy;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry: {@link #start()} (once per JVM / class loader), {@link #host()}, {@link #state()},
 * {@link #reset()}.
 */
public final class StubServer {

    /** System property the app's HttpClient reads for its base URL. */
    public static final String URL_PROPERTY = "dining.api.url";

    /** Gson for answers: fields of library superclasses (LitePal's DataSupport) are left out. */
    static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return !f.getDeclaringClass().getName().startsWith("com.belvaren.dining.")
                            || f.getName().startsWith("__");
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    /** One route handler: computes the whole JSON body from the request and the store. */
    interface Route {
        JsonElement handle(Req q);
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static String host;
    private static String baseUrl;
    private static volatile Store store;
    private static byte[] placeholder;

    private StubServer() {
    }

    /** Starts the server once, sets {@code dining.api.url} and returns the API base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                placeholder = readAll(StubServer.class.getResourceAsStream("/placeholder.png"));
                final HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                ExecutorService pool = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                });
                s.setExecutor(pool);
                s.createContext("/", StubServer::handle);
                // The dispatcher thread inherits the daemon flag of the thread that starts it,
                // so start from a daemon thread to let the JVM exit.
                Thread starter = new Thread(s::start, "stub-server-start");
                starter.setDaemon(true);
                starter.start();
                starter.join();
                host = "http://127.0.0.1:" + s.getAddress().getPort();
                baseUrl = host + "/jhxt/";
                store = new Store(host);
                NewsRoutes.register(ROUTES);
                UserRoutes.register(ROUTES);
                WriterRoutes.register(ROUTES);
                server = s;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("stub server failed to start", e);
            }
        }
        System.setProperty(URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** e.g. {@code http://127.0.0.1:PORT} (no trailing slash); starts the server if needed. */
    public static String host() {
        start();
        return host;
    }

    /** The live in-memory store (tests read what the server holds, or change the version). */
    public static Store state() {
        start();
        return store;
    }

    /** Replaces the store with a freshly seeded one (cheap). */
    public static synchronized Store reset() {
        start();
        store = new Store(host);
        return store;
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.endsWith("api.php")) {
                api(ex);
            } else {
                file(ex, path.replaceAll("/{2,}", "/"));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void api(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String route = params.containsKey("s") ? params.get("s") : "";
        if (route.startsWith("/")) {
            route = route.substring(1);
        }
        Route r = ROUTES.get(route);
        JsonElement answer;
        Store st = store;
        synchronized (st) {
            if (st.failing.contains(route)) {
                send(ex, 500, "text/plain; charset=utf-8", "failing".getBytes(StandardCharsets.UTF_8));
                return;
            }
            try {
                answer = r == null ? fail("404", "接口不存在", new JsonObject()) : r.handle(new Req(st, params));
            } catch (RuntimeException e) {
                answer = fail("500", "服务器错误: " + e, new JsonObject());
            }
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void file(HttpExchange ex, String path) throws IOException {
        Store st = store;
        if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", placeholder);
            return;
        }
        if (path.startsWith("/upload/")) {
            byte[] b;
            synchronized (st) {
                b = st.uploads.get(path.substring("/upload/".length()));
            }
            if (b != null) {
                send(ex, 200, "image/png", b);
                return;
            }
        } else if (path.startsWith("/jhxt/news/") && path.endsWith(".html")) {
            String nid = path.substring("/jhxt/news/".length(), path.length() - 5);
            String html;
            synchronized (st) {
                Store.News n = st.news.get(nid);
                html = n == null ? null : articlePage(n);
            }
            if (html != null) {
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else if (path.startsWith("/jhxt/activity/") && path.endsWith(".html")) {
            String id = path.substring("/jhxt/activity/".length(), path.length() - 5);
            String html = null;
            synchronized (st) {
                for (Store.Activity a : st.activities) {
                    if (a.id.equals(id)) {
                        html = page(a.title, "<p>活动详情：" + esc(a.title) + "</p>", "");
                    }
                }
            }
            if (html != null) {
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else if (path.startsWith("/video/")) {
            send(ex, 200, "video/mp4", fakeBytes("ftypmp42", 2048));
            return;
        } else if (path.startsWith("/files/") && path.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", fakeBytes("PK", 4096));
            return;
        }
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static String articlePage(Store.News n) {
        StringBuilder b = new StringBuilder();
        b.append("<h1>").append(esc(n.title)).append("</h1>");
        b.append("<p>").append(esc(n.copyfrom)).append("</p>");
        for (String img : n.imgs) {
            b.append("<img src=\"").append(img).append("\" width=\"100%\"/>");
        }
        b.append("<p>").append(esc(n.title)).append("。本文为本地测试正文。</p>");
        String js = "function getimg(){}\nfunction setReport(){}\nfunction setImageEvent(){}\n";
        return page(n.title, b.toString(), js);
    }

    private static String page(String title, String body, String js) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>"
                + "<script>" + js + "</script></head><body>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] fakeBytes(String head, int size) {
        byte[] b = new byte[size];
        byte[] h = head.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(h, 0, b, 4, h.length);
        return b;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Parses {@code a=b&c=d} (form or query), lenient about stray '%'. Later keys win. */
    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                out.write(' ');
            } else if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    // ---------------------------------------------------------------- envelopes

    static JsonObject ok(String msg, Object data) {
        return fail("200", msg, data);
    }

    static JsonObject fail(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", tree(data));
        }
        return o;
    }

    static JsonElement tree(Object o) {
        return o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o);
    }

    static JsonObject obj() {
        return new JsonObject();
    }

    static JsonArray arr() {
        return new JsonArray();
    }

    /** One request: merged query + form parameters and the store. */
    static final class Req {
        final Store st;
        final Map<String, String> params;

        Req(Store st, Map<String, String> params) {
            this.st = st;
            this.params = params;
        }

        /** Parameter value, "" when absent. */
        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** First non-empty of several keys (the app misspells some). */
        String any(String... keys) {
            for (String k : keys) {
                if (!p(k).isEmpty()) {
                    return p(k);
                }
            }
            return "";
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The rows of page {@code Page} (1-based) of size {@code PageSize} (default 15). */
        <T> List<T> page(List<T> all) {
            int size = Math.max(1, num("PageSize", 15));
            int page = Math.max(1, num("Page", 1));
            int from = (page - 1) * size;
            if (from >= all.size()) {
                return Collections.emptyList();
            }
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }

        /** The logged-in user named by {@code uid}, or null. */
        Store.User user() {
            return st.users.get(p("uid"));
        }

        /** Who acts: "u:uid" when uid names a user, else "d:device" (any of the device keys). */
        String actor() {
            return st.actor(p("uid"), any("device", "deivce", "devie", "logindevice"));
        }
    }
}
