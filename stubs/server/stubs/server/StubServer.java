package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's web services (archives, aux, pay, DLC, IM, paid-game and anti-addiction
 * services): a small HTTP server on this machine, built on the JDK's own server. Tests and the
 * example start it on a free port; it points the host setting ({@code hykb.host}) at itself.
 * Each area registers the paths the code requests (see the *Paths classes beside this one); they
 * answer from what the requests carry and from the data they hold, and keep what is stored in memory.
 */
public final class StubServer {

    /** The system property that every SDK host is read from. */
    public static final String HOST_PROPERTY = "hykb.host";

    /** The port of the first server of this JVM: later servers take it again, so that SDK
     *  singletons that keep the host they were built with still reach the stand-in. */
    private static final String PORT_PROPERTY = "hykb.stub.port";

    /** One path's answer: a String (sent as UTF-8), byte[], or a {@link Reply}. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** An answer with its own HTTP status. */
    public static final class Reply {
        final int status;
        final byte[] body;

        public Reply(int status, String body) {
            this.status = status;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    /** What a request carries: query, form and multipart fields in {@code params}, files apart. */
    public static final class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public byte[] body = new byte[0];

        public String param(String name) {
            return params.get(name);
        }

        /** A header by name, case-insensitive. */
        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<Request> received = new java.util.concurrent.CopyOnWriteArrayList<>();

    private StubServer() throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger(PORT_PROPERTY, 0)), 0);
        } catch (java.net.BindException e) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        http = server;
        System.setProperty(PORT_PROPERTY, String.valueOf(http.getAddress().getPort()));
        http.createContext("/", this::serve);
    }

    /** Starts a server with every area's paths on a free port and points the hosts at it. */
    public static StubServer start() {
        try {
            StubServer server = new StubServer();
            ArchivePaths.register(server);
            AuxPaths.register(server);
            PayPaths.register(server);
            DlcPaths.register(server);
            ImPaths.register(server);
            PaidPaths.register(server);
            server.http.start();
            System.setProperty(HOST_PROPERTY, server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
        System.clearProperty(HOST_PROPERTY);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Registers a path (without the leading slash); a path ending in "*" matches by prefix. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Every request received so far, oldest first. */
    public List<Request> received() {
        return received;
    }

    /** The last request received on a path, or null. */
    public Request last(String path) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.equals(path)) {
                return received.get(i);
            }
        }
        return null;
    }

    private Route find(String path) {
        Route route = routes.get(path);
        String best = null;
        if (route == null) {
            for (String key : routes.keySet()) {
                if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))
                        && (best == null || key.length() > best.length())) {
                    best = key;
                }
            }
            route = best == null ? null : routes.get(best);
        }
        return route;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        try {
            Request request = read(exchange);
            received.add(request);
            Route route = find(request.path);
            if (route == null) {
                status = 404;
                out = "not found".getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer = route.handle(request);
                if (answer instanceof Reply) {
                    status = ((Reply) answer).status;
                    out = ((Reply) answer).body;
                } else if (answer instanceof byte[]) {
                    out = (byte[]) answer;
                } else {
                    out = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        }
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        try (InputStream in = exchange.getRequestBody()) {
            request.body = in.readAllBytes();
        }
        String type = request.header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(request.bodyText(), request.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(request, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        return request;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(Request request, String boundary) {
        byte[] body = request.body;
        byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, marker, 0);
        while (start >= 0) {
            int headerStart = start + marker.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, marker, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            ByteArrayOutputStream part = new ByteArrayOutputStream();
            part.write(body, headerEnd + 4, Math.max(0, next - 2 - (headerEnd + 4)));
            String name = attribute(head, "name");
            if (attribute(head, "filename") != null) {
                request.files.put(name, part.toByteArray());
            } else if (name != null) {
                request.params.put(name, part.toString(StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + name.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
