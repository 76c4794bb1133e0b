// The replacement for the app's backend: own code, written from the app's calls (core/GeeekSevice) and models.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * HTTP side of the backend replacement: the JDK's built-in server, a small routing table, the
 * response envelope, the caller's access token and the placeholder images. The state and the
 * endpoints themselves live in {@link Api}.
 */
public class BackendServer {
    /** Plain Gson: the state is held as JsonObjects whose keys already are the wire names. */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final Api api;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> placeholders = new HashMap<>();

    /** An endpoint: returns a JsonElement (the "data"), a String (a message, no data) or null. */
    interface Handler {
        Object handle(Req r);
    }

    /** A route: method, path pattern, whether it is open without a caller, and its endpoint. */
    private record Route(String method, Pattern path, boolean open, Handler handler) {
    }

    /** A refused request: answered with HTTP 200 and the service code in the envelope. */
    static final class Refusal extends RuntimeException {
        final int code;
        final String title;

        Refusal(int code, String title, String message) {
            super(message);
            this.code = code;
            this.title = title;
        }
    }

    /** One request as the handlers see it: path groups, query, JSON body and the caller. */
    static final class Req {
        final String[] p;
        final Map<String, String> q;
        final JsonObject body;
        final Headers headers;
        JsonObject me;

        Req(String[] p, Map<String, String> q, JsonObject body, Headers headers) {
            this.p = p;
            this.q = q;
            this.body = body;
            this.headers = headers;
        }

        /** Path group k as an id; anything that is not a number names nothing here. */
        int id(int k) {
            try {
                return Integer.parseInt(p[k]);
            } catch (NumberFormatException e) {
                throw new Refusal(619, "Not found", "Nothing is found under \"" + p[k] + "\".");
            }
        }

        /** Query value, with a missing value and the literal "null" both read as "". */
        String q(String k) {
            String v = q.get(k);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        int qi(String k, int fallback) {
            try {
                return Integer.parseInt(q(k));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String header(String name) {
            return headers.getFirst(name);
        }
    }

    private BackendServer(int port, JsonObject seed) throws IOException {
        api = new Api(seed, "http://localhost:" + port);
        api.routes(this);
        server = HttpServer.create(new InetSocketAddress(port), 0);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
    }

    /**
     * Starts a server with fresh state from the seed file: the system property backend.seed, or
     * stubs/server/seed.json under the working directory.
     */
    public static BackendServer start(int port) {
        try {
            String file = System.getProperty("backend.seed", "stubs/server/seed.json");
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            return new BackendServer(port, GSON.fromJson(text, JsonObject.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Runs until killed; the port is the first argument, 18080 by default. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("Backend replacement listening on http://localhost:" + port + "/");
    }

    /** Adds a route; path is a regex over the path without its leading and trailing slashes. */
    void add(String method, String path, boolean open, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), open, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String method = ex.getRequestMethod().toUpperCase();
            if (path.startsWith("img/")) {
                String name = path.substring(4).replaceFirst("\\.[A-Za-z]+$", "");
                byte[] bytes;
                synchronized (api) {
                    bytes = api.upload(name);
                }
                boolean jpeg = bytes != null && bytes.length > 1 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8;
                send(ex, 200, jpeg ? "image/jpeg" : "image/png", bytes != null ? bytes : placeholder(name));
                return;
            }
            if (path.matches("articles/\\d+")) {
                String html;
                synchronized (api) {
                    html = api.article(Integer.parseInt(path.substring(9)));
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "Not found" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.matches("terms|privacy|faq")) {
                String title = path.equals("faq") ? "FAQ" : path.equals("terms") ? "Terms of use" : "Privacy policy";
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + title
                        + "</h1><p>The " + title.toLowerCase() + " of the service.</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            for (Route route : routes) {
                Matcher m = route.path().matcher(path);
                if (!route.method().equals(method) || !m.matches()) {
                    continue;
                }
                String[] groups = new String[m.groupCount()];
                for (int k = 0; k < groups.length; k++) {
                    groups[k] = m.group(k + 1);
                }
                Req r = new Req(groups, query(ex.getRequestURI().getRawQuery()), body(ex.getRequestBody()),
                        ex.getRequestHeaders());
                reply(ex, route, r);
                return;
            }
            send(ex, 404, "text/plain", ("No endpoint " + method + " /" + path).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void reply(HttpExchange ex, Route route, Req r) throws IOException {
        JsonObject envelope = new JsonObject();
        try {
            Object result;
            synchronized (api) {
                r.me = api.caller(r);
                if (r.me == null && !route.open()) {
                    throw new Refusal(602, "Please sign in again", "Your session is no longer valid.");
                }
                result = route.handler().handle(r);
            }
            envelope.addProperty("status_code", 200);
            envelope.addProperty("title", "");
            envelope.addProperty("message", result instanceof String ? (String) result : "");
            if (result instanceof JsonElement) {
                envelope.add("data", (JsonElement) result);
            }
        } catch (Refusal e) {
            envelope.addProperty("status_code", e.code);
            envelope.addProperty("title", e.title);
            envelope.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.addProperty("status_code", 601);
            envelope.addProperty("title", "Bad request");
            envelope.addProperty("message", "The request could not be read.");
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static JsonObject body(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonElement e = text.isEmpty() ? null : GSON.fromJson(text, JsonElement.class);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A plain placeholder PNG: one solid disc, its colour taken from the name, on light grey. */
    private synchronized byte[] placeholder(String name) {
        byte[] cached = placeholders.get(name);
        if (cached != null) {
            return cached;
        }
        int size = 96;
        int hash = name.hashCode();
        int[] bg = {0xEE, 0xEE, 0xEE};
        int[] fg = {60 + (hash & 0x7F), 60 + ((hash >> 8) & 0x7F), 60 + ((hash >> 16) & 0x7F)};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                int dx = x - size / 2;
                int dy = y - size / 2;
                int[] c = dx * dx + dy * dy < size * size / 9 ? fg : bg;
                raw.write(c[0]);
                raw.write(c[1]);
                raw.write(c[2]);
            }
        }
        try {
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
                z.write(raw.toByteArray());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(png, "IDAT", packed.toByteArray());
            chunk(png, "IEND", new byte[0]);
            placeholders.put(name, png.toByteArray());
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        ByteBuffer b = ByteBuffer.allocate(12 + data.length);
        b.putInt(data.length).put(t).put(data).putInt((int) crc.getValue());
        out.write(b.array(), 0, b.capacity());
    }
}
