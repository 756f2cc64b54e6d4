// Stand-in for the app's REST server (the operator's backend): a small HTTP server on this machine
// (JDK com.sun.net.httpserver) holding its state in memory. Answers {"code","message","data"} as the
// app's CallbackCenter reads it. AppEndpoints holds what AppData calls; other parts add their own
// endpoint classes with register(...).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

    public static final int OK = 2000;
    /** Not signed in or session ended. */
    public static final int UNAUTHORIZED = 401;
    /** Request parameters wrong or missing. */
    public static final int BAD_REQUEST = 400;
    /** Refused, with a message for the user. */
    public static final int REFUSED = 5000;

    /** A group of endpoints: adds its routes to the server. */
    public interface Endpoints {
        void register(StandInServer server);
    }

    /** One endpoint: returns the data part of the answer, or throws Fail. */
    public interface Handler {
        Object handle(Call call) throws Fail;
    }

    /** A refused request: code and message of the answer. */
    public static class Fail extends Exception {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request as the endpoints see it. */
    public static class Call {
        public final String method;
        public final String path;
        /** Query, form and top-level JSON fields. */
        public final Map<String, String> params = new HashMap<>();
        public JsonElement body;
        public final Map<String, String> headers = new HashMap<>();
        /** Phone of the signed-in user, or null. */
        public String user;

        Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The parameter, or Fail(400) when it is missing or blank. */
        public String require(String name) throws Fail {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) throw new Fail(BAD_REQUEST, "缺少参数 " + name);
            return v;
        }

        /** The signed-in user's phone, or Fail(401). */
        public String signedIn() throws Fail {
            if (user == null) throw new Fail(UNAUTHORIZED, "登录已失效，请重新登录");
            return user;
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** token or session id -> phone; both are issued at sign-in. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    public final AppEndpoints app = new AppEndpoints();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        register(app);
        register(new SdkEndpoints());
    }

    /** Starts on the loopback address (port 0 = any free port) with AppEndpoints and the extras. */
    public static StandInServer start(int port, Endpoints... extra) throws IOException {
        StandInServer s = new StandInServer(port);
        for (Endpoints e : extra) s.register(e);
        s.http.start();
        return s;
    }

    public void register(Endpoints endpoints) {
        endpoints.register(this);
    }

    /** Adds a route; path without the leading "/", e.g. "unity/service/monitor/info". */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL of the server, ends with "/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Signs the phone in: returns {token, session}. */
    public String[] openSession(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String session = UUID.randomUUID().toString();
        sessions.put(token, phone);
        sessions.put(session, phone);
        return new String[]{token, session};
    }

    /** Ends every session of the phone. */
    public void closeSessions(String phone) {
        sessions.values().removeIf(phone::equals);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Call call = new Call(ex.getRequestMethod(), path);
        for (Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
            call.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        parseQuery(ex.getRequestURI().getRawQuery(), call.params);
        String body = read(ex.getRequestBody());
        String type = call.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/json") && !body.isEmpty()) {
            call.body = JsonParser.parseString(body);
            if (call.body.isJsonObject()) {
                for (Entry<String, JsonElement> e : call.body.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) call.params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } else {
            parseQuery(body, call.params);
        }
        call.user = userOf(call.headers);

        Handler handler = routes.get(path);
        for (int cut = path.lastIndexOf('/'); handler == null && cut > 0; cut = path.lastIndexOf('/', cut - 1)) handler = routes.get(path.substring(0, cut + 1) + "*");
        if (handler == null) {
            send(ex, 404, "text/plain", "not found: " + path);
            return;
        }
        JsonObject answer = new JsonObject();
        try {
            Object data = handler.handle(call);
            if (data instanceof Page) {
                send(ex, 200, "text/html; charset=utf-8", ((Page) data).html);
                return;
            }
            answer.addProperty("code", OK);
            answer.addProperty("message", "成功");
            answer.add("data", gson.toJsonTree(data));
        } catch (Fail f) {
            answer.addProperty("code", f.code);
            answer.addProperty("message", f.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer));
    }

    /** An HTML page as an endpoint's answer. */
    public static class Page {
        public final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    /** kt-token (token;suffix) or Cookie SESSION=id;... of a live session. */
    private String userOf(Map<String, String> headers) {
        String token = headers.get("kt-token");
        if (token != null) {
            String phone = sessions.get(token.split(";")[0].trim());
            if (phone != null) return phone;
        }
        String cookie = headers.get("cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("SESSION") && sessions.containsKey(kv[1])) {
                    return sessions.get(kv[1]);
                }
            }
        }
        return null;
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server until the process ends: port from the first argument (default 18080). */
    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stand-in server on " + s.url());
    }
}
