// Stand-in for the app's backend (which can't be had): HTTP core, routing by path, JSON writing, OSS uploads.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * One in-memory server for all the app's hosts: {@code /xsd/<area>/<name>} is routed by the part after
 * {@code /xsd/} (each path is unique across the hosts) and answered as
 * {@code {"code":"0000","message":…,"data":…}}; {@code PUT/GET /oss/<objectKey>} stores and serves uploads.
 * URLs it hands out are built from the request's Host header, kept in the store as "/oss/…".
 */
public class Server {

    public interface Handler {
        Object handle(Req r);
    }

    /** A refusal: answered with its code and message (code "0010" = token no longer valid). */
    public static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static ApiError fail(String message) {
        return new ApiError("0001", message);
    }

    /** One call: its parameters (query and form merged) and the user making it (0 = anonymous). */
    public static class Req {
        final Store store;
        final Map<String, String> p;
        long viewer;

        Req(Store store, Map<String, String> p) {
            this.store = store;
            this.p = p;
        }

        public String str(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        public long num(String k) {
            return toLong(str(k));
        }

        /** The 1-based page asked for; anything below 1 is page 1. */
        public int page() {
            return (int) Math.max(1, num("current"));
        }

        /** The signed-in user; writes refuse anonymous callers. */
        public Store.Rec me() {
            Store.Rec u = store.user(viewer);
            if (u == null) throw fail("请先登录");
            return u;
        }
    }

    /** Page size of every paged list. */
    static final int PAGE = 10;
    /** Calls that carry a userId but never a token: the userId is taken as given. */
    private static final Set<String> NO_TOKEN = Set.of("grade/getChapte", "login/BindGradeAndSubject",
            "login/BindPromoCode", "activity/info", "activity/myList");

    private static final Pattern OSS_URL = Pattern.compile("(^|,)https?://[^/,]+/oss/");

    final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final PayApi pay;
    private HttpServer http;

    Server() {
        store.loadSeed();
        new UserApi(this).routes(routes);
        new CourseApi(store).routes(routes);
        new WorkApi(store).routes(routes);
        new CommunityApi(store).routes(routes);
        new OtherApi(store).routes(routes);
        pay = new PayApi(store);
        pay.routes(routes);
    }

    /** Starts a server on the port (0 = any free one). */
    public static Server start(int port) throws IOException {
        Server s = new Server();
        s.http = HttpServer.create(new InetSocketAddress(port), 0);
        s.http.createContext("/", s::exchange);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to the phone (null if none). */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Id of the newest order (unpaid or paid), 0 if none. */
    public long lastOrderId() {
        synchronized (store) {
            List<Store.Rec> all = store.all("order");
            return all.isEmpty() ? 0 : all.get(all.size() - 1).id();
        }
    }

    /** Marks an order paid as a payment provider's notice would, granting what it bought. */
    public void markPaid(long orderId) {
        synchronized (store) {
            pay.paid(orderId);
        }
    }

    /** The rows of a table as the store keeps them, oldest first. */
    public List<Map<String, Object>> rows(String table) {
        synchronized (store) {
            return new ArrayList<Map<String, Object>>(store.all(table));
        }
    }

    synchronized void smsSent(String phone, String code) {
        lastCodes.put(phone, code);
        System.out.println("[server] SMS code for " + phone + ": " + code);
    }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[server] listening on http://127.0.0.1:" + s.port() + "  (run the app with -Dshuding.server=http://127.0.0.1:" + s.port() + ")");
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/oss/")) {
                oss(ex, decode(path.substring(5), false), body);
                return;
            }
            int i = path.indexOf("/xsd/");
            String key = i < 0 ? "" : path.substring(i + 5);
            Handler h = routes.get(key);
            if (h == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p, false);
            if ("POST".equals(ex.getRequestMethod())) parse(new String(body, StandardCharsets.ISO_8859_1), p, true);
            String out;
            synchronized (store) {
                out = call(key, h, p, base);
            }
            send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private String call(String key, Handler h, Map<String, String> p, String base) {
        // an uploaded object is kept as "/oss/<key>" whatever host the app names it by, and handed out as ours
        p.replaceAll((k, v) -> OSS_URL.matcher(v).replaceAll("$1/oss/"));
        Req r = new Req(store, p);
        String code = "0000";
        String message = "成功";
        Object data;
        try {
            String token = r.str("token");
            if (!token.isEmpty()) {
                Store.Rec u = store.first("user", x -> token.equals(x.s("token")));
                long userId = r.num("userId");
                if (u == null || (userId != 0 && userId != u.id())) throw new ApiError("0010", "登录已失效，请重新登录");
                r.viewer = u.id();
            } else if (NO_TOKEN.contains(key) && store.user(r.num("userId")) != null) {
                r.viewer = r.num("userId");
            }
            data = h.handle(r);
        } catch (ApiError e) {
            code = e.code;
            message = e.getMessage();
            data = null;
        }
        return json(Store.rec("code", code, "message", message, "data", data == null ? new Store.Rec() : data), base);
    }

    private void oss(HttpExchange ex, String key, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        if ("PUT".equals(method) || "POST".equals(method)) {
            synchronized (store) {
                store.oss.put(key, body);
            }
            send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        byte[] data;
        synchronized (store) {
            data = store.oss.get(key);
        }
        if (data == null) {
            send(ex, 404, "text/plain", "no such object".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(key);
        if (key.endsWith(".apk")) type = "application/vnd.android.package-archive";
        if (type == null) type = "application/octet-stream";
        if (type.startsWith("text/")) type += "; charset=utf-8";
        send(ex, 200, type, "HEAD".equals(method) ? null : data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** Splits "a=1&b=2" into the map, skipping empty pairs ("?&a=b"); the first value of a name wins. */
    static void parse(String s, Map<String, String> into, boolean form) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq), form);
            if (!k.isEmpty()) into.putIfAbsent(k, eq < 0 ? "" : decode(pair.substring(eq + 1), form));
        }
    }

    /**
     * Lenient URL decoding: valid %XX escapes become bytes, anything else (a bare "%", raw UTF-8
     * bytes seen as ISO-8859-1 chars) is kept; the bytes are read as UTF-8. "+" is a space in forms only.
     */
    static String decode(String s, boolean form) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 2;
            } else if (c == '+' && form) {
                out.write(' ');
            } else if (c < 0x100) {
                out.write(c);
            } else {
                out.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }

    /** Parses an integer leniently ("12", "12.0", " 3 "); anything else is 0. */
    static long toLong(String s) {
        s = s.trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    // ---------------------------------------------------------------- replies

    /** A page of a list: {pages, total, records}, pages = max(1, ceil(total / PAGE)). */
    static Store.Rec page(List<?> all, int current) {
        return Store.rec("pages", Math.max(1, (all.size() + PAGE - 1) / PAGE), "total", all.size(),
                "records", slice(all, current, PAGE));
    }

    static <T> List<T> slice(List<T> all, int current, int size) {
        int from = Math.min(all.size(), (Math.max(1, current) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** JSON text of maps, lists, strings, numbers, booleans; "/oss/…" strings become URLs of this server. */
    static String json(Object o, String base) {
        StringBuilder sb = new StringBuilder();
        write(o, sb, base);
        return sb.toString();
    }

    private static void write(Object o, StringBuilder sb, String base) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                quote(String.valueOf(e.getKey()), sb);
                sb.append(':');
                write(e.getValue(), sb, base);
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object x : (Collection<?>) o) {
                if (!first) sb.append(',');
                first = false;
                write(x, sb, base);
            }
            sb.append(']');
        } else if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            sb.append(d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d));
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            String s = o.toString();
            if (s.startsWith("/oss/")) s = base + s.replace(",/oss/", "," + base + "/oss/");
            quote(s, sb);
        }
    }

    private static void quote(String s, StringBuilder sb) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        sb.append('"');
    }
}
