/*
 * Stand-in for the app's backend servers: the hosts in the code's URL literals (irm.example,
 * api.example, interaction.example, ... irm.rallaren.com.cn, disclosure.elvomex.cn) cannot be had.
 * They are aliases of one backend here: one in-memory server (Store.java, seeded from seed.json)
 * on 127.0.0.1 ports 80 and 443, routed by path, the host ignored. The JVM reaches it through
 * -Djdk.net.hosts.file=stubs/backend/hosts (every host name the code uses, mapped to 127.0.0.1);
 * HTTPS uses the key that the build makes with keytool (target/backend.jks), which is also the
 * JVM's trust store (-Djavax.net.ssl.trustStore). The pom's surefire argLine carries both.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    private static final String JSON = "application/json;charset=UTF-8";
    private static Store store;

    private Backend() {
    }

    /**
     * Starts the server once per JVM (a system property marks it, since a test sandbox may load
     * this class again). The seed file is stubs/backend/seed.json.
     */
    public static synchronized void start() {
        if (System.getProperty("backend.running") != null) return;
        try {
            store = new Store(Paths.get("stubs/backend/seed.json"));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            serve(http);
            String keys = System.getProperty("javax.net.ssl.trustStore");
            if (keys != null) {
                char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
                KeyStore keyStore = KeyStore.getInstance("JKS");
                try (InputStream in = new FileInputStream(keys)) {
                    keyStore.load(in, password);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keyStore, password);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                serve(https);
            } else {
                System.out.println("[backend] no javax.net.ssl.trustStore: HTTPS is off");
            }
            System.setProperty("backend.running", "true");
            System.out.println("[backend] serving on 127.0.0.1:80" + (keys != null ? " and :443" : ""));
        } catch (Exception e) {
            throw new IllegalStateException("backend: " + e, e);
        }
    }

    public static void main(String[] args) {
        start();
    }

    private static void serve(HttpServer server) {
        server.createContext("/", Backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), params);
        int status = 200;
        byte[] out;
        String contentType = JSON;
        try {
            synchronized (store) {
                if (path.startsWith("/ircs/v/ircs/") || path.equals("/ircs/v/oauth/token")) {
                    String action = path.substring(path.lastIndexOf('/') + 1);
                    Map<String, Object> answer;
                    if (type != null && type.startsWith("multipart/form-data")) {
                        byte[] file = multipart(body, type.substring(type.indexOf("boundary=") + 9), params);
                        answer = action.equals("modifyInvestorImage") ? store.upload(params, file) : null;
                    } else {
                        form(new String(body, StandardCharsets.UTF_8), params);
                        answer = store.call(action, params);
                    }
                    out = answer == null ? null : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("/ircs/api/investor/") || path.startsWith("/ircs/executive/manager/")) {
                    json(body, params);
                    String token = ex.getRequestHeaders().getFirst("AccessToken");
                    if (token != null) params.put("AccessToken", token);
                    Map<String, Object> answer = store.hybrid(path.substring(6), params);
                    out = answer == null ? null : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("/ircs/api/favorites/") || path.startsWith("/ircs/api/praise/")) {
                    json(body, params);
                    out = new Gson().toJson(store.documentAction(path.substring(10), visitor(ex), params)).getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("/document/") && path.endsWith(".html")) {
                    out = store.documentPage(path.substring(10, path.length() - 5));
                    contentType = "text/html;charset=UTF-8";
                } else if (path.equals("/szse/update/appUpdateInfo.xml")) {
                    out = store.versionXml().getBytes(StandardCharsets.UTF_8);
                    contentType = "text/xml;charset=UTF-8";
                } else if (path.equals("/szse/update/irm.apk")) {
                    out = store.apk(store.seed.version.get("new_ver"));
                    contentType = "application/vnd.android.package-archive";
                } else if (path.equals(Store.LIGHT_APPS + "app_list.json")) {
                    out = new Gson().toJson(store.seed.lightApps).getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith(Store.LIGHT_APPS) && path.endsWith(".zip")) {
                    out = store.lightAppZips.get(path.substring(Store.LIGHT_APPS.length(), path.length() - 4));
                    contentType = "application/zip";
                } else if (path.equals("/m/js/stocklist_zb_zxb.js")) {
                    out = notModified(ex) ? new byte[0] : store.stockList();
                    status = out.length == 0 ? 304 : 200;
                    contentType = "application/javascript;charset=GBK";
                } else if (path.startsWith("/files/")) {
                    out = store.document(path.substring(7));
                    contentType = "application/pdf";
                } else if (path.startsWith("/img/")) {
                    out = store.uploads.get(path.substring(5));
                    contentType = out != null ? "image/jpeg" : "image/png";
                    if (out == null) out = png(path);
                } else if (path.startsWith("/outwardaccess/")) {
                    Map<String, Object> answer = store.outward(path.substring(path.lastIndexOf('/') + 1),
                            new Gson().fromJson(new String(body, StandardCharsets.UTF_8), Map.class));
                    out = answer == null ? null : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/extmobile/appresources/ircsapp/native/android_app_config.json")) {
                    out = new Gson().toJson(store.seed.appConfig).getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/extmobile/appresources/ircsapp/native/irm-" + store.seed.appConfig.get("version") + ".apk")) {
                    out = store.apk(store.seed.appConfig.get("version"));
                    contentType = "application/vnd.android.package-archive";
                } else if (path.startsWith("/media/")) {
                    out = Store.media(path);
                    contentType = path.endsWith(".wav") ? "audio/wav" : "video/mp4";
                } else {
                    out = null;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = new Gson().toJson(Store.fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        if (out == null) {
            status = 404;
            out = new Gson().toJson(Store.fail(404, "no such path: " + path)).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " " + params.keySet() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, status == 304 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Puts the fields of a JSON body into params. */
    private static void json(byte[] body, Map<String, String> params) {
        String json = new String(body, StandardCharsets.UTF_8);
        if (!json.isBlank()) new Gson().fromJson(json, JsonObject.class).entrySet().forEach(e -> params.put(e.getKey(), e.getValue().getAsString()));
    }

    /** The visitor that the request's "visitor" cookie names; a new one, set as that cookie, when it has none. */
    private static String visitor(HttpExchange ex) {
        String cookies = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|;\\s*)visitor=([^;]+)").matcher(cookies);
        if (m.find()) return m.group(1);
        String visitor = java.util.UUID.randomUUID().toString();
        ex.getResponseHeaders().add("Set-Cookie", "visitor=" + visitor + "; Path=/");
        return visitor;
    }

    /** The stock list changes only when the server restarts. */
    private static boolean notModified(HttpExchange ex) {
        String since = ex.getRequestHeaders().getFirst("If-Modified-Since");
        try {
            return since != null && !ZonedDateTime.parse(since, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant()
                    .isBefore(store.started.minusSeconds(1));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static void form(String encoded, Map<String, String> params) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Puts the text fields into params and returns the file field's bytes. */
    private static byte[] multipart(byte[] body, String boundary, Map<String, String> params) {
        byte[] file = null;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=")) file = value.getBytes(StandardCharsets.ISO_8859_1);
            else params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return file;
    }

    /** A placeholder picture for a logo, portrait or news image: one solid colour chosen by its path. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int i = 0; i < 64 * 64; i++) image.setRGB(i % 64, i / 64, rgb);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
