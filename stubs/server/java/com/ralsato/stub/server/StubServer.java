// A stand-in for the app's backend server, kept in memory, for tests and the start command.
// The real backend commands watches, so it is not rebuilt here: this server keeps what the app
// sends and returns it, with no canned answers. What a watch would report, tests put into
// store() directly from the same JVM.
package com.ralsato.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Answers one request; return ok(...) or error(...). */
    @FunctionalInterface
    public interface Handler {
        Reply handle(Call call) throws IOException;
    }

    /** One request: the exchange, the {name} values of the path, and the JSON body. */
    public record Call(HttpExchange exchange, Map<String, String> params, Store store) {
        public String param(String name) {
            return params.get(name);
        }

        /** The request body read as UTF-8 JSON; null when the body is empty. */
        public <T> T body(Class<T> type) throws IOException {
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                return GSON.fromJson(reader, type);
            }
        }
    }

    /** An HTTP status and the envelope sent as JSON, or (with a content type) raw bytes sent as they are. */
    public record Reply(int status, Map<String, Object> body, String contentType, byte[] raw) {
        public Reply(int status, Map<String, Object> body) {
            this(status, body, null, null);
        }
    }

    private record Route(String method, String[] segments, Handler handler) {}

    public static final int DEFAULT_PORT = 18080;

    private static final Gson GSON = new Gson();
    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();

    private final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private final int requestedPort;
    private final Smdp smdp;

    private StubServer(int port) throws IOException {
        requestedPort = port;
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        http.start();
        smdp = new Smdp(store.carrier());
    }

    /**
     * The paths the server answers: one line per path ({name} matches one path segment), or one line
     * per area whose class adds its own.
     */
    private void routes() {
        route("GET", "/v2/countries", call -> ok(store.countries()));
        AccountRoutes.register(this);
        MessageRoutes.register(this);
        CarrierRoutes.register(this);
        ContactRoutes.register(this);
        DeviceRoutes.register(this);
        PlannerHealthRoutes.register(this);
        CallRoutes.register(this);
        MapRoutes.register(this);
        WatchRoutes.register(this);
    }

    /** Starts the server on 127.0.0.1:port, or returns the one this JVM already runs there. */
    public static synchronized StubServer start(int port) throws IOException {
        StubServer server = RUNNING.get(port);
        if (server == null) {
            server = new StubServer(port);
            RUNNING.put(port, server);
        }
        return server;
    }

    public void stop() {
        synchronized (StubServer.class) {
            RUNNING.remove(requestedPort, this);
        }
        http.stop(0);
        executor.shutdownNow();
        smdp.stop();
    }

    public Store store() {
        return store;
    }

    /** The SM-DP+ stand-in that runs beside this server, over HTTPS on its own port. */
    public Smdp smdp() {
        return smdp;
    }

    /** The port actually bound (useful when started on port 0). */
    public int port() {
        return http.getAddress().getPort();
    }

    public static Reply ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", true);
        body.put("status", 0);
        body.put("message", "OK");
        body.put("data", data);
        return new Reply(200, body);
    }

    public static Reply raw(String contentType, byte[] bytes) {
        return new Reply(200, null, contentType, bytes);
    }

    public static Reply error(int status, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", false);
        body.put("status", status);
        body.put("message", message);
        return new Reply(status, body);
    }

    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, split(pattern), handler));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = answer(exchange);
        } catch (JsonParseException e) {
            reply = error(400, "Bad JSON: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, String.valueOf(e));
        }
        boolean raw = reply.contentType() != null;
        byte[] bytes = raw ? reply.raw() : GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw ? reply.contentType() : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] path = split(exchange.getRequestURI().getPath());
        for (Route route : routes) {
            Map<String, String> params = match(route.segments(), path);
            if (route.method().equals(method) && params != null) {
                return route.handler().handle(new Call(exchange, params, store));
            }
        }
        return error(404, "No route for " + method + " " + exchange.getRequestURI().getPath());
    }

    /** The {name} values when path fits pattern, else null. */
    private static Map<String, String> match(String[] pattern, String[] path) {
        if (pattern.length != path.length) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String segment = pattern[i];
            if (segment.startsWith("{") && segment.endsWith("}")) {
                params.put(segment.substring(1, segment.length() - 1), path[i]);
            } else if (!segment.equals(path[i])) {
                return null;
            }
        }
        return params;
    }

    private static String[] split(String path) {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Stub server on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }
}
