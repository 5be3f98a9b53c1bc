package com.torlanix.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in for all of the shop's servers: one HTTP server on 127.0.0.1 that the app reaches as
 * its HTTP proxy, so each request names its real host ("GET http://webapi.shopmall.example/...").
 * A request is routed by host and path (both regular expressions) to a handler that works out the
 * answer from the shop data (shop.json, held in memory) and the request. GraphQL operations are
 * routed by operation name. Each area adds its routes in its own install method (see
 * StartupRoutes). Requests for https URLs come through a CONNECT tunnel (the JVM's HTTPS proxy) to
 * the same routes over TLS, with the self-signed certificate in tls.p12 (for *.shopmall.example and
 * *.shopplatform.example; the client trusts it as its trust store). Pictures are the files in
 * images/ beside the data file.
 */
public final class ShopServer {

    /**
     * Works out one answer: a JsonElement is sent as JSON, a String as plain text, bytes as a PNG
     * picture.
     */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Works out the "data" of one GraphQL operation from its variables. */
    public interface Operation {
        JsonElement handle(Request request, JsonObject variables) throws Exception;
    }

    /** Ends a request with an HTTP error status. */
    public static final class Failure extends RuntimeException {
        final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Route {
        final String method;
        final Pattern host;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern host, Pattern path, Handler handler) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.handler = handler;
        }
    }

    static final Gson GSON = new Gson();

    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket tunnel;
    private final File dir;
    private final JsonObject data;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Operation> operations = new HashMap<>();
    /** Session token (sent as "Authorization: Bearer <token>") to member id. */
    private final Map<String, Integer> sessions = new HashMap<>();

    private ShopServer(HttpServer http, HttpsServer https, ServerSocket tunnel, File dir, JsonObject data) {
        this.http = http;
        this.https = https;
        this.tunnel = tunnel;
        this.dir = dir;
        this.data = data;
    }

    /** The password of tls.p12, the stand-in's key and certificate. */
    private static final String TLS_PASSWORD = "stand-in";

    /** Starts the server with the data of that file, on that port of 127.0.0.1 (0: a free one). */
    public static ShopServer start(File dataJson, int port) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataJson.toPath())).getAsJsonObject();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        File dir = dataJson.getAbsoluteFile().getParentFile();
        https.setHttpsConfigurator(new HttpsConfigurator(tls(new File(dir, "tls.p12"))));
        ShopServer server = new ShopServer(http, https, new ServerSocket(0, 0, loopback), dir, data);
        StartupRoutes.install(server);
        HomeRoutes.install(server);
        CmsRoutes.install(server);
        ProductRoutes.install(server);
        LinkRoutes.install(server);
        CartRoutes.install(server);
        CatalogRoutes.install(server);
        StoreRoutes.install(server);
        PromoRoutes.install(server);
        CouponRoutes.install(server);
        MemberRoutes.install(server);
        InfoRoutes.install(server);
        DrawerRoutes.install(server);
        SettingsRoutes.install(server);
        server.route("GET", "cdn\\.shopmall\\.example", "/salepage/([\\w-]+\\.png)",
                request -> server.file("images/" + request.group(1)));
        http.createContext("/", server::serve);
        https.createContext("/", server::serve);
        http.start();
        https.start();
        Thread accept = new Thread(server::acceptTunnels, "shop-tunnel");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    private static SSLContext tls(File keyStoreFile) throws IOException {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keyStoreFile.toPath())) {
                keyStore.load(in, TLS_PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, TLS_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The port of the plain HTTP proxy. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The port of the HTTPS proxy, which takes CONNECT requests. */
    public int httpsProxyPort() {
        return tunnel.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
    }

    /** A file beside the data file, sent as it is. */
    private byte[] file(String name) throws IOException {
        File file = new File(dir, name);
        if (!file.isFile()) {
            throw new Failure(404, "no file " + name);
        }
        return Files.readAllBytes(file.toPath());
    }

    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                Thread thread = new Thread(() -> openTunnel(client), "shop-tunnel");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers "CONNECT host:443" and then passes the bytes both ways to the TLS server. */
    private void openTunnel(Socket client) {
        try (Socket c = client; Socket target = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            OutputStream out = c.getOutputStream();
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            Thread back = new Thread(() -> {
                try {
                    target.getInputStream().transferTo(out);
                } catch (IOException ignored) {
                }
                try {
                    c.shutdownOutput();
                } catch (IOException ignored) {
                }
            }, "shop-tunnel");
            back.setDaemon(true);
            back.start();
            in.transferTo(target.getOutputStream());
            target.shutdownOutput();
            back.join();
        } catch (IOException | InterruptedException ignored) {
        }
    }

    /** The shop data; changes show in later answers. */
    public JsonObject data() {
        return data;
    }

    public void route(String method, String host, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(host), Pattern.compile(path), handler));
    }

    public void graphql(String operationName, Operation operation) {
        operations.put(operationName, operation);
    }

    /** Answers a GraphQL request body by its operation name: {"data": ...}. */
    JsonElement answerGraphql(Request request) throws Exception {
        JsonObject body = request.json();
        String name = body.get("operationName").getAsString();
        Operation operation = operations.get(name);
        if (operation == null) {
            throw new Failure(400, "unknown operation " + name);
        }
        JsonObject variables = body.has("variables") && body.get("variables").isJsonObject()
                ? body.getAsJsonObject("variables") : new JsonObject();
        JsonObject answer = new JsonObject();
        answer.add("data", operation.handle(request, variables));
        return answer;
    }

    /**
     * Starts a session for the member with that account and password; null when they don't match.
     */
    public String login(String account, String password) {
        for (JsonElement e : data.getAsJsonArray("members")) {
            JsonObject member = e.getAsJsonObject();
            if (member.get("account").getAsString().equals(account)
                    && member.get("password").getAsString().equals(password)) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, member.get("id").getAsInt());
                return token;
            }
        }
        return null;
    }

    /** Ends the session the request carries. */
    public void logout(Request request) {
        sessions.remove(request.token);
    }

    /** The member whose session the request carries, or null. */
    public JsonObject member(Request request) {
        Integer id = sessions.get(request.token);
        return id == null ? null : find(data.getAsJsonArray("members"), "id", id);
    }

    /** The element of the array whose field has that value, or null. */
    public static JsonObject find(Iterable<JsonElement> array, String field, Object value) {
        for (JsonElement e : array) {
            JsonObject item = e.getAsJsonObject();
            if (item.has(field) && item.get(field).getAsString().equals(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }

    /**
     * The whole URL of a product's first picture, for the answers whose pictures the app loads as
     * they are (the sale page answers give the bare path, which the app completes).
     */
    public static String pictureUrl(JsonObject product) {
        return "https:" + product.getAsJsonArray("images").get(0).getAsString() + ".png";
    }

    /** Fails the request unless it names this shop. */
    public void checkShop(int shopId) {
        if (shopId != data.get("shopId").getAsInt()) {
            throw new Failure(404, "no shop " + shopId);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String text;
        byte[] bytes = null;
        Request request = null;
        try {
            request = new Request(this, exchange);
            Object answer = dispatch(request);
            if (answer instanceof byte[]) {
                type = "image/png";
                text = null;
                bytes = (byte[]) answer;
            } else if (answer instanceof String) {
                type = "text/plain; charset=utf-8";
                text = (String) answer;
            } else {
                text = GSON.toJson((JsonElement) answer);
            }
        } catch (Failure f) {
            status = f.status;
            text = error(f.getMessage());
        } catch (Exception e) {
            status = 500;
            text = error(e.toString());
        }
        if (bytes == null) {
            bytes = text.getBytes(StandardCharsets.UTF_8);
        }
        if (request != null) {
            for (Map.Entry<String, String> header : request.responseHeaders.entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(Request request) throws Exception {
        for (Route route : routes) {
            if (!route.method.equals(request.method) || !route.host.matcher(request.host).matches()) {
                continue;
            }
            Matcher m = route.path.matcher(request.path);
            if (m.matches()) {
                request.match = m;
                return route.handler.handle(request);
            }
        }
        throw new Failure(404, "no route for " + request.method + " " + request.host + request.path);
    }

    private static String error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("ReturnCode", "API0002");
        error.addProperty("Message", message);
        return GSON.toJson(error);
    }

    /**
     * One request: host, path, path groups, query and form parameters, body (gzip-compressed
     * bodies unpacked) and session token.
     */
    public static final class Request {
        public final ShopServer server;
        public final String method;
        public final String host;
        public final String path;
        public final String body;
        final String token;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> responseHeaders = new LinkedHashMap<>();
        Matcher match;

        Request(ShopServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            URI uri = exchange.getRequestURI();
            this.method = exchange.getRequestMethod();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            this.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            this.path = uri.getPath();
            InputStream in = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            this.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            decode(uri.getRawQuery());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                decode(body);
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            this.token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        }

        private void decode(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** A query or form parameter, or null. */
        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name) {
            String value = params.get(name);
            if (value == null) {
                throw new Failure(400, "missing " + name);
            }
            return Integer.parseInt(value);
        }

        /** A header to send with the answer. */
        public void header(String name, String value) {
            responseHeaders.put(name, value);
        }

        /** A group of the route's path pattern. */
        public String group(int index) {
            return match.group(index);
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** Starts the server: arguments are the data file (default stubs/server/shop.json) and port. */
    public static void main(String[] args) throws IOException {
        File dataJson = new File(args.length > 0 ? args[0] : "stubs/server/shop.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        ShopServer server = start(dataJson, port);
        System.out.println(server.port());
    }
}
