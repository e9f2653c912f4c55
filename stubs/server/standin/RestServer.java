// Stand-in for the app's REST server, which can't be had here: a small working HTTP server
// (JDK HttpServer + Gson) serving /api/ endpoints, the push fan-out function /helloWorld, a
// PUT/GET/HEAD /storage/ bucket and uploaded /files/, with a Java API for tests to inspect its state
// and to make the next call of an endpoint fail.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class RestServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;
    private final Map<String, Backend.Reply> failNext = new java.util.concurrent.ConcurrentHashMap<>();

    private RestServer(HttpServer http, ExecutorService pool, Backend backend) {
        this.http = http;
        this.pool = pool;
        this.backend = backend;
    }

    /** Starts a server on 127.0.0.1 ({@code port} 0 = any free port) with state seeded from {@code seedPath}. */
    public static RestServer start(int port, String seedPath) {
        try {
            Backend backend = Backend.fromSeed(Paths.get(seedPath));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            AtomicInteger n = new AtomicInteger();
            ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "rest-standin-" + n.incrementAndGet());
                t.setDaemon(true);
                return t;
            });
            RestServer server = new RestServer(http, pool, backend);
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- Java API for tests
    /** The last 4-digit code "mailed" to that address (verification, reset or invitation), or null. */
    public String lastCode(String email) {
        synchronized (backend) {
            return backend.lastCode.get(Backend.norm(email));
        }
    }

    /** Pushes recorded by /helloWorld: {device_id, title, message, type, body}. */
    public List<Map<String, String>> pushes() {
        synchronized (backend) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> p : backend.pushes) out.add(new LinkedHashMap<>(p));
            return out;
        }
    }

    /** Device ids stored for the user (empty if unknown). */
    public List<String> devices(String email) {
        synchronized (backend) {
            Backend.User u = backend.byEmail(email);
            return u == null ? Collections.emptyList() : new ArrayList<>(u.devices.keySet());
        }
    }

    /** True if the user is an approved member (or the admin) of the group. */
    public boolean isMember(String email, int groupId) {
        Backend.Membership m = membership(email, groupId);
        return m != null && m.approved;
    }

    public boolean policyRead(String email, int groupId) {
        Backend.Membership m = membership(email, groupId);
        return m != null && m.policyRead;
    }

    /** Mute option of the user in the group (0 = not muted), or null if the user is not in the group. */
    public Integer muteDuration(String email, int groupId) {
        Backend.Membership m = membership(email, groupId);
        return m == null ? null : m.mute();
    }

    /** Messages stored by groups/add: {id, group_id, message, messaged_at, attachment, user_id}. */
    public List<Map<String, Object>> messages(int groupId) {
        synchronized (backend) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : backend.messages.getOrDefault(groupId, List.of())) out.add(new LinkedHashMap<>(m));
            return out;
        }
    }

    /** The next call of that /api/ endpoint answers with this HTTP status and message instead. */
    public void failNext(String endpoint, int status, String message) {
        failNext.put(endpoint, new Backend.Reply(status, "" + status, message, null));
    }

    private Backend.Membership membership(String email, int groupId) {
        synchronized (backend) {
            Backend.User u = backend.byEmail(email);
            Backend.Group g = backend.groups.get(groupId);
            return u == null || g == null ? null : g.members.get(u.id);
        }
    }

    // ---------------------------------------------------------------- HTTP
    private void handle(HttpExchange ex) {
        String method = ex.getRequestMethod().toUpperCase(java.util.Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isBlank()) host = "127.0.0.1:" + port();
            if (path.startsWith("/storage/")) {
                storage(ex, method, path.substring("/storage/".length()), ex.getRequestURI().getRawPath(), body, host);
                return;
            }
            if (path.startsWith("/files/")) {
                byte[] data;
                synchronized (backend) {
                    data = backend.files.get(path.substring("/files/".length()));
                }
                sendBytes(ex, method, path, data);
                return;
            }
            Multipart.Body parsed = Multipart.decode(ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body);
            Backend.Reply reply;
            if (path.equals("/helloWorld") || path.equals("/helloWorld/")) {
                reply = method.equals("POST") ? backend.push(parsed.params)
                        : new Backend.Reply(405, "405", "Use POST for helloWorld.", null);
            } else if (path.startsWith("/api/")) {
                String endpoint = path.substring("/api/".length());
                while (endpoint.endsWith("/")) endpoint = endpoint.substring(0, endpoint.length() - 1);
                Backend.Request req = new Backend.Request(parsed, bearer(ex.getRequestHeaders().getFirst("Authorization")), host);
                reply = failNext.containsKey(endpoint) ? failNext.remove(endpoint) : backend.dispatch(method, endpoint, req);
            } else {
                reply = new Backend.Reply(404, "404", "Not found.", null);
            }
            log(method + " " + path + " -> " + reply.code + " " + reply.message);
            sendJson(ex, reply.http, reply.envelope());
        } catch (RuntimeException | IOException e) {
            log(method + " " + path + " failed: " + e);
            try {
                sendJson(ex, 500, new Backend.Reply(500, "500", "Server error: " + e, null).envelope());
            } catch (IOException ignored) {
                // client is gone
            }
        } finally {
            ex.close();
        }
    }

    private static String bearer(String header) {
        if (header == null || header.isBlank()) return null;
        String h = header.trim();
        if (h.regionMatches(true, 0, "Bearer ", 0, 7)) h = h.substring(7).trim();
        return h.isEmpty() ? null : h;
    }

    private void storage(HttpExchange ex, String method, String key, String rawPath, byte[] body, String host) throws IOException {
        if (key.isEmpty()) {
            sendJson(ex, 400, new Backend.Reply(400, "400", "A storage path is required.", null).envelope());
            return;
        }
        if (method.equals("PUT")) {
            synchronized (backend) {
                backend.storage.put(key, body);
            }
            String url = "http://" + host + rawPath;
            log("PUT " + rawPath + " (" + body.length + " bytes)");
            sendJson(ex, 200, Backend.ok("Stored", Map.of("url", url)).envelope());
        } else if (method.equals("GET") || method.equals("HEAD")) {
            byte[] data;
            synchronized (backend) {
                data = backend.storage.get(key);
            }
            sendBytes(ex, method, key, data);
        } else {
            sendJson(ex, 405, new Backend.Reply(405, "405", "Use PUT, GET or HEAD on storage.", null).envelope());
        }
    }

    private static void sendBytes(HttpExchange ex, String method, String name, byte[] data) throws IOException {
        if (data == null) {
            sendJson(ex, 404, new Backend.Reply(404, "404", "Not found.", null).envelope());
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        if (method.equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(String line) {
        System.out.println("[rest-standin] " + line);
    }

    /** Usage: RestServer [port=8080] [seed=stubs/server/seed.json]; runs until killed. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? args[1] : "stubs/server/seed.json";
        RestServer server = start(port, seed);
        System.out.println("REST stand-in listening on " + server.baseUrl());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }
}
