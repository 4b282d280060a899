/*
 * Stand-in for the servers the app posts to (event server, heartbeat, tracking, purchase
 * validation, configuration service): one small HTTP server on the loopback address. It keeps every
 * request it receives so that it can be read back, and answers each path with the handler
 * registered for it, else with 200 and an empty JSON object. start() serves the configuration
 * service from stubs/configuration and points the app's base URLs at it through BaseConfig's server
 * setting.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import config.BaseConfig;

public final class LocalServer {
    /** A request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(name)) {
                    return entry.getValue().get(0);
                }
            }
            return null;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** An answer: status code, content type and body. */
    public static final class Response {
        public final int code;
        public final String contentType;
        public final byte[] body;

        public Response(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public interface Handler {
        Response handle(Request request) throws IOException;
    }

    private static LocalServer running;

    private final HttpServer server;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    private LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server once per JVM and points the app's base URLs at it. */
    public static synchronized LocalServer start() throws IOException {
        if (running == null) {
            running = new LocalServer();
            running.handle(ConfigurationService.PATH, new ConfigurationService(new File("stubs/configuration")));
            System.setProperty(BaseConfig.SERVER_PROPERTY, running.baseUrl());
        }
        return running;
    }

    private String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** Answers requests whose path starts with the prefix. */
    public void handle(String pathPrefix, Handler handler) {
        handlers.put(pathPrefix, handler);
    }

    /** The requests received so far whose path starts with the prefix, oldest first. */
    public List<Request> requests(String pathPrefix) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.startsWith(pathPrefix)) {
                found.add(request);
            }
        }
        return found;
    }

    /** Waits up to ten seconds for count requests under the prefix, then returns those received. */
    public List<Request> await(String pathPrefix, int count) throws InterruptedException {
        for (int i = 0; i < 100 && requests(pathPrefix).size() < count; i++) {
            Thread.sleep(100);
        }
        return requests(pathPrefix);
    }

    public void clear() {
        requests.clear();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestHeaders(), exchange.getRequestBody().readAllBytes());
        requests.add(request);
        String match = null;
        for (String prefix : handlers.keySet()) {
            if (request.path.startsWith(prefix) && (match == null || prefix.length() > match.length())) {
                match = prefix;
            }
        }
        Response response = match == null
                ? new Response(200, "application/json", "{}".getBytes(StandardCharsets.UTF_8))
                : handlers.get(match).handle(request);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.code, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }
}
