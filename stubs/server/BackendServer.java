// Stand-in for the shop's backend servers (not to be had here): a small HTTP server with in-memory
// state, answering the app's services. See the class comment below.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import cn.zalbetix.base.middle.init.BaseUrlAddress;
import cn.zalbetix.base.middle.net.NetworkConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's backend servers (the PHP merchant server, the Java order, content, SMS,
 * wallet, ad, coupon and user servers, and their web pages), which can't be had here.
 * <p>
 * A small HTTP server on this machine's loopback address. Its data is in memory ({@link State}),
 * seeded from seed.json beside this class; every answer is computed from that state and the
 * request. Endpoints answer with the envelope the app's RetrofitManager unwraps:
 * <pre>{"code": "0", "msg": "成功", "data": ...}</pre>
 * with code NetworkConfig.SUCCESS, or an error code of NetworkConfig (or a business code) and
 * no data: an endpoint that returns null answers ERROR_NO_DATA, one that throws ApiException
 * answers its code and message. An unknown path answers HTTP 404, a failing endpoint HTTP 500.
 * <p>
 * Requests of the app's sign retrofit carry the headers token, timestamp and sign; those of its
 * param retrofit a sign parameter. A sign that doesn't match the request is answered with
 * ERROR_OPERATION. An endpoint finds the logged-in user with {@link Call#requireUser()}.
 * <p>
 * Endpoints are registered by method and path ({@link #route}); a path ending in "/*" takes
 * every path under it. Groups of endpoints implement {@link Endpoints} and are listed in
 * {@link #ENDPOINTS}.
 * <p>
 * Start in-process with {@code new BackendServer().start(port)} (port 0: any free port) and end
 * with {@link #stop()}; {@link #start()} uses the port of the app's backend setting, the system
 * property "myshop.backend.url" (default http://127.0.0.1:8765/). {@link #main} runs it alone.
 */
public class BackendServer {

    /** The endpoint groups. */
    private static final Endpoints[] ENDPOINTS = {
            new MemberEndpoints(),
            new AccountEndpoints(),
            new AddressEndpoints(),
            new WalletEndpoints(),
            new CouponEndpoints(),
            new TaskEndpoints(),
            new ConfigEndpoints(),
            new PayEndpoints(),
            new UploadEndpoints(),
            new PageEndpoints(),
            new GoodsEndpoints(),
            new PromotionEndpoints(),
            new CartEndpoints(),
            new OrderEndpoints(),
            new AfterSaleEndpoints(),
            new ShopEndpoints(),
            new ProfitEndpoints(),
    };

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final State state;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer httpServer;
    private ExecutorService executor;

    /** A server with a fresh state from seed.json; not yet listening. */
    public BackendServer() {
        this(State.fromSeed());
    }

    public BackendServer(State state) {
        this.state = state;
        for (Endpoints endpoints : ENDPOINTS) {
            endpoints.register(this);
        }
    }

    /** Runs the server alone, on the port given as the first argument or else the setting's. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : settingPort();
        final BackendServer server = new BackendServer().start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    /** The port of the app's backend setting (BaseUrlAddress). */
    public static int settingPort() {
        URI uri = URI.create(BaseUrlAddress.getPhpMerchantUrl());
        return uri.getPort() == -1 ? 80 : uri.getPort();
    }

    /** Registers an endpoint; path "/a/b/*" takes every path under /a/b/. Returns this server. */
    public BackendServer route(String method, String path, Handler handler) {
        routes.put(method.toUpperCase() + " " + path, handler);
        return this;
    }

    /** Starts listening on the setting's port. */
    public BackendServer start() throws IOException {
        return start(settingPort());
    }

    /** Starts listening on the port (0: any free port, see {@link #getPort()}). */
    public synchronized BackendServer start(int port) throws IOException {
        if (httpServer != null) {
            throw new IllegalStateException("already started on port " + getPort());
        }
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        httpServer.createContext("/", this::dispatch);
        // One request at a time, on a daemon thread, so a test's JVM can end without stop().
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        httpServer.setExecutor(executor);
        httpServer.start();
        log("listening on http://" + getHostAndPort() + "/");
        return this;
    }

    /** Stops listening; the state stays as it is. */
    public synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            executor.shutdownNow();
            httpServer = null;
            executor = null;
            log("stopped");
        }
    }

    /** The port listened on. */
    public synchronized int getPort() {
        return httpServer.getAddress().getPort();
    }

    String getHostAndPort() {
        return InetAddress.getLoopbackAddress().getHostAddress() + ":" + getPort();
    }

    public State state() {
        return state;
    }

    /** The user whose session has this login token; null for none. */
    public JsonObject userByToken(String token) {
        if (token == null) {
            return null;
        }
        synchronized (state) {
            JsonObject session = state.find("sessions", "token", token);
            return session == null ? null : state.find("users", "uid", State.str(session, "uid"));
        }
    }

    /** Prints a line to the server's log (standard output). */
    public static void log(String message) {
        System.out.println("[backend] " + message);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String code;
        try {
            Call call = new Call(this, exchange);
            Handler handler = findHandler(call.method(), call.path());
            if (handler == null) {
                code = NetworkConfig.ERROR_SERVER;
                sendEnvelope(exchange, 404, code, "接口不存在：" + call.method() + " " + call.path(), null);
            } else {
                Object result;
                try {
                    checkSign(call);
                    synchronized (state) {
                        result = handler.handle(call);
                    }
                    if (result instanceof Page) {
                        code = "page";
                        send(exchange, 200, ((Page) result).contentType, ((Page) result).body);
                    } else if (result == null) {
                        code = NetworkConfig.ERROR_NO_DATA;
                        sendEnvelope(exchange, 200, code, "暂无数据", null);
                    } else {
                        code = NetworkConfig.SUCCESS;
                        sendEnvelope(exchange, 200, code, "成功", result);
                    }
                } catch (ApiException e) {
                    code = e.getCode();
                    sendEnvelope(exchange, 200, code, e.getMessage(), null);
                }
            }
            log(call.method() + " " + exchange.getRequestURI() + " -> " + code);
        } catch (Exception e) {
            e.printStackTrace();
            log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> failed: " + e);
            try {
                sendEnvelope(exchange, 500, NetworkConfig.ERROR_SERVER, "服务器内部错误", null);
            } catch (IOException | RuntimeException sendFailed) {
                // The answer had begun already; the connection is closed below.
            }
        } finally {
            exchange.close();
        }
    }

    private Handler findHandler(String method, String path) {
        Handler handler = routes.get(method + " " + path);
        if (handler != null) {
            return handler;
        }
        // The longest "/*" route above the path.
        String best = null;
        for (String key : routes.keySet()) {
            if (key.endsWith("/*")) {
                String prefix = key.substring(0, key.length() - 1);
                if ((method + " " + path).startsWith(prefix) && (best == null || prefix.length() > best.length() - 1)) {
                    best = key;
                }
            }
        }
        return best == null ? null : routes.get(best);
    }

    /**
     * A sign header (sign retrofit) covers the query parameters, the timestamp header and the
     * token header; a sign parameter (param retrofit) covers the other query parameters.
     */
    private static void checkSign(Call call) throws ApiException {
        String headerSign = call.header("sign");
        List<String[]> params = new ArrayList<>();
        String expected;
        String given;
        if (headerSign != null) {
            params.addAll(call.queryPairs());
            String timestamp = call.header("timestamp");
            String token = call.header("token");
            params.add(new String[] {"timestamp", timestamp == null ? "" : timestamp});
            params.add(new String[] {"token", token == null ? "" : token});
            expected = sign(params);
            given = headerSign;
        } else {
            given = null;
            for (String[] pair : call.queryPairs()) {
                if (pair[0].equals("sign")) {
                    given = pair[1];
                } else {
                    params.add(pair);
                }
            }
            if (given == null) {
                return;
            }
            expected = sign(params);
        }
        if (!expected.equals(given)) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "签名错误");
        }
    }

    /** MD5 (lower-case hex) of the "name=value" pairs sorted by name then value, joined with "&". */
    static String sign(List<String[]> params) {
        List<String[]> sorted = new ArrayList<>(params);
        Collections.sort(sorted, (a, b) -> {
            int c = a[0].compareTo(b[0]);
            return c != 0 ? c : a[1].compareTo(b[1]);
        });
        StringBuilder builder = new StringBuilder();
        for (String[] param : sorted) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(param[0]).append('=').append(param[1]);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sendEnvelope(HttpExchange exchange, int status, String code, String msg, Object data) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
