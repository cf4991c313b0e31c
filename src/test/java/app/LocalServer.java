/*
 * Tests start a LocalServer, set replies per path, run app code that calls api.example, then read
 * requests. close() takes the interceptor out and stops the server. The request log and the
 * replies are concurrent collections because the HTTP handler runs on the server's dispatcher
 * thread while the test thread reads and writes them.
 */
package app;

import app.net2.InterceptorRegistry;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * A loopback HTTP server for tests: each path answers a set status and body, and every request's
 * path and body is kept. While it runs, calls to the code's https://api.example host go to it.
 */
public class LocalServer implements AutoCloseable {
    /**
     * Each entry is the path, a space, then the body; a request without a body leaves the entry
     * ending in a space.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Object[]> replies = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final Interceptor redirect;

    public LocalServer() throws IOException {
        this(0);
    }

    /**
     * Port 0 lets the system pick a free port, which port() then reports.
     */
    public LocalServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            requests.add(path + " " + body);
            // A path with no reply answers 404 with an empty body.
            Object[] reply = replies.getOrDefault(path, new Object[]{404, ""});
            byte[] bytes = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
            // HttpServer reads -1 as no body and 0 as chunked, so an empty reply has to send -1.
            exchange.sendResponseHeaders((Integer) reply[0], bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        redirect = chain -> {
            HttpUrl url = chain.request().url();
            if (!url.host().equals("api.example")) {
                return chain.proceed(chain.request());
            }
            // Only the scheme, host and port change, so the path reaches the handler as the app
            // wrote it and the reply lookup matches.
            HttpUrl local = url.newBuilder().scheme("http").host("127.0.0.1").port(port()).build();
            return chain.proceed(chain.request().newBuilder().url(local).build());
        };
        // From here until close(), requests through the registry's interceptors to api.example
        // reach this server.
        InterceptorRegistry.appInterceptors.add(redirect);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public void reply(String path, int status, String body) {
        replies.put(path, new Object[]{status, body});
    }

    @Override
    public void close() {
        // Taken out before the stop, so no later request is sent to a closed port.
        InterceptorRegistry.appInterceptors.remove(redirect);
        server.stop(0);
    }
}
