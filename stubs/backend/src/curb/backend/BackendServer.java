/*
 * Stand-in for the app's backend servers (the dispatch, events, meter, chat, web-API, e-fleet and payment
 * library hosts), written for this project so that the program and its tests run without them. It listens on
 * 127.0.0.1 only and keeps in memory what it is sent, answering from it:
 *   PUT    /path   stores the body at /path and answers it;
 *   POST   /path   appends the body to the collection /path, stores it at /path too, and answers it;
 *   GET    /path   answers what is stored at /path, or the collection's items as a JSON array, else 404;
 *   DELETE /path   forgets /path and its collection.
 * Query strings are kept in the request log but do not change the key. Endpoints that compute their answer
 * are registered by the areas that need them with handle(method, pathPattern, handler).
 */
package curb.backend;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer implements AutoCloseable {

    /** One request as received. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final String body;
        public Matcher match;

        Request(String method, String path, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** An answer: status and JSON (or other) text. */
    public static final class Response {
        public final int status;
        public final String body;

        public Response(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    public interface Handler {
        Response handle(Request request, BackendServer server);
    }

    private final HttpServer server;
    private final Map<String, String> documents = new ConcurrentHashMap<>();
    private final Map<String, List<String>> collections = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Handler> handlers = Collections.synchronizedMap(new LinkedHashMap<>());

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        // Requests are served side by side, so a long-polling one (PubNub's subscribe) does not hold up the rest.
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        PaymentEndpoints.register(this);
        SessionEndpoints.register(this);
        PubNubEndpoints.register(this);
        SignInEndpoints.register(this);
        LeanplumEndpoints.register(this);
        DriverEndpoints.register(this);
        server.start();
    }

    /** The base URL that the app's endpoint setting points at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Registers a computed endpoint; pathPattern is a regular expression over the path. */
    public BackendServer handle(String method, String pathPattern, Handler handler) {
        handlers.put(method + " " + pathPattern, handler);
        return this;
    }

    public void put(String path, String json) {
        documents.put(path, json);
    }

    public String get(String path) {
        return documents.get(path);
    }

    public List<String> collection(String path) {
        return new ArrayList<>(collections.getOrDefault(path, Collections.emptyList()));
    }

    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = read(exchange);
        requests.add(request);
        Handler handler = null;
        synchronized (handlers) {
            for (Map.Entry<String, Handler> entry : handlers.entrySet()) {
                String[] key = entry.getKey().split(" ", 2);
                Matcher m = Pattern.compile(key[1]).matcher(request.path);
                if (key[0].equals(request.method) && m.matches()) {
                    request.match = m;
                    handler = entry.getValue();
                    break;
                }
            }
        }
        Response response = handler != null ? handler.handle(request, this) : null;
        if (response == null) {
            response = store(request);
        }
        byte[] out = response.body == null ? new byte[0] : response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(response.status, out.length == 0 ? -1 : out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private Response store(Request request) {
        switch (request.method) {
            case "PUT":
                documents.put(request.path, request.body);
                return new Response(200, request.body);
            case "POST":
                collections.computeIfAbsent(request.path, k -> new CopyOnWriteArrayList<>()).add(request.body);
                documents.put(request.path, request.body);
                return new Response(200, request.body);
            case "GET":
                if (documents.containsKey(request.path)) {
                    return new Response(200, documents.get(request.path));
                }
                if (collections.containsKey(request.path)) {
                    return new Response(200, "[" + String.join(",", collections.get(request.path)) + "]");
                }
                return new Response(404, "{\"error\":\"not_found\",\"path\":\"" + request.path + "\"}");
            case "DELETE":
                documents.remove(request.path);
                collections.remove(request.path);
                return new Response(204, null);
            default:
                return new Response(405, null);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(bytes);
        }
        return new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getQuery(), headers, bytes.toString(StandardCharsets.UTF_8));
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
