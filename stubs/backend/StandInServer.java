/*
 * Stand-in for the app's own backend, which cannot be had here: a small working server on
 * this machine (JDK HttpServer with Gson), data kept in memory and seeded from seed.json.
 * The app reaches it through the JVM's proxy settings, so every host that the code names
 * means this one server; https hosts reach it through CONNECT into a TLS server whose
 * certificate (made with keytool at start) the JVM's trust store trusts.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    public static final String SEED = "stubs/backend/seed.json";
    private static final String KEYSTORE = "target/standin.p12";
    private static final String STORE_PASS = "standin";
    private static final String[] TLS_HOSTS = {"app.kindergarten.example", "appchild.example"};

    /** One request: its path, its query, form and multipart fields, and its uploaded files. */
    public static class Req {
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> files = new HashMap<>();

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public static class Upload {
        public String filename;
        public byte[] bytes;
    }

    public interface Route {
        Object handle(Req req) throws Exception;
    }

    final Gson gson = new Gson();
    final JsonObject data;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1000;
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket proxy;

    public StandInServer(File seed) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement image : table("images")) {
            JsonObject row = image.getAsJsonObject();
            files.put(row.get("path").getAsString(), png(Integer.parseInt(row.get("color").getAsString(), 16)));
        }
        UserApi.register(this);
        TeacherArchiveApi.register(this);
        HomeApi.register(this);
        SharingApi.register(this);
        ChildApi.register(this);
        MessageApi.register(this);
    }

    /** Starts on free ports of this machine and points the JVM's proxy and trust settings at it. */
    public static StandInServer start() throws Exception {
        StandInServer server = new StandInServer(new File(SEED));
        server.listen();
        String port = String.valueOf(server.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("javax.net.ssl.trustStore", new File(KEYSTORE).getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return server;
    }

    public void listen() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpHandler handler = this::serve;
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", handler);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        https.createContext("/", handler);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        proxy = new ServerSocket(0, 50, loopback);
        Thread acceptor = new Thread(this::acceptProxy, "standin-proxy");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() throws IOException {
        proxy.close();
        http.stop(0);
        https.stop(0);
    }

    private static synchronized SSLContext tlsContext() throws Exception {
        File keystore = new File(KEYSTORE);
        if (!keystore.exists()) {
            keystore.getParentFile().mkdirs();
            StringBuilder names = new StringBuilder("SAN=");
            for (String host : TLS_HOSTS) {
                names.append(names.length() > 4 ? "," : "").append("dns:").append(host);
            }
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + TLS_HOSTS[0], "-ext", names.toString(), "-storetype", "PKCS12",
                    "-keystore", keystore.getPath(), "-storepass", STORE_PASS, "-keypass", STORE_PASS)
                    .inheritIO().start();
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, STORE_PASS.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, STORE_PASS.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** The proxy port: CONNECT tunnels go to the TLS server, plain requests to the HTTP server. */
    private void acceptProxy() {
        while (!proxy.isClosed()) {
            try {
                final Socket client = proxy.accept();
                new Thread(() -> relay(client)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.write(b);
            }
            boolean tunnel = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            InetSocketAddress target = tunnel ? https.getAddress() : http.getAddress();
            try (Socket upstream = new Socket(target.getAddress(), target.getPort())) {
                if (tunnel) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    upstream.getOutputStream().write(head.toByteArray());
                }
                Thread back = new Thread(() -> pipe(upstream, c));
                back.start();
                pipe(c, upstream);
                back.join();
            }
        } catch (IOException | InterruptedException e) {
            // the connection ended
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            byte[] body = exchange.getRequestBody().readAllBytes();
            byte[] file;
            synchronized (this) {
                file = files.get(path);
            }
            if (file != null) {
                exchange.sendResponseHeaders(200, file.length);
                exchange.getResponseBody().write(file);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                answer(exchange, 404, refusal("找不到 " + path));
                return;
            }
            Req req = new Req();
            req.path = path;
            parseForm(exchange.getRequestURI().getRawQuery(), req.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
            } else {
                parseForm(new String(body, StandardCharsets.ISO_8859_1), req.params);
            }
            Object result;
            synchronized (this) {
                result = route.handle(req);
            }
            answer(exchange, 200, result);
        } catch (Exception e) {
            answer(exchange, 500, refusal("服务器错误：" + e));
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange, int status, Object result) throws IOException {
        byte[] bytes = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (name == null) continue;
            if (filename == null) {
                req.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                Upload upload = new Upload();
                upload.filename = new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                upload.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                req.files.put(name, upload);
            }
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf("; " + key + "=\"");
        if (at < 0) return null;
        int start = at + key.length() + 4;
        return headers.substring(start, headers.indexOf('"', start));
    }

    // ---- the store and the answers' shapes, shared by the route classes ----

    JsonArray table(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return row.getAsJsonObject();
        }
        return null;
    }

    List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    String keep(Upload upload) {
        String path = "files/" + nextId() + "_" + upload.filename.replaceAll("[^\\w.\\-]", "_");
        files.put(path, upload.bytes);
        return "http://appchild.example/" + path;
    }

    /** A plain one-colour PNG, the seed's placeholder images. */
    static byte[] png(int rgb) throws IOException {
        int size = 64;
        byte[] raw = new byte[size * (size * 3 + 1)];
        for (int y = 0, at = 0; y < size; y++) {
            raw[at++] = 0;
            for (int x = 0; x < size; x++) {
                raw[at++] = (byte) (rgb >> 16);
                raw[at++] = (byte) (rgb >> 8);
                raw[at++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2);
        chunk(out, "IHDR", header.array());
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream deflater = new java.util.zip.DeflaterOutputStream(zipped)) {
            deflater.write(raw);
        }
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(body);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(type.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    synchronized int nextId() {
        return ++nextId;
    }

    /** One page of the rows in the given order: App.questCount (10) rows from the request's offset. */
    static List<JsonObject> page(List<JsonObject> rows, Comparator<JsonObject> order, Req req) {
        rows.sort(order);
        int from = Math.min(Math.max(req.intParam("offset"), 0), rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + 10, rows.size())));
    }

    /** Newest first, by a time in milliseconds. */
    static Comparator<JsonObject> newest(String field) {
        return Comparator.comparingLong((JsonObject row) -> row.get(field).getAsLong()).reversed();
    }

    static Map<String, Object> ok(Object returnResult) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("errorCode", "200");
        answer.put("showMessage", "成功");
        answer.put("returnResult", returnResult);
        return answer;
    }

    static Map<String, Object> okList(Object returnResultList) {
        Map<String, Object> answer = ok(null);
        answer.put("returnResultList", returnResultList);
        return answer;
    }

    static Map<String, Object> refusal(String message) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("errorCode", "500");
        answer.put("showMessage", message);
        answer.put("state", "0");
        answer.put("context", message);
        return answer;
    }

    static Map<String, Object> done(String message) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("state", "1");
        answer.put("context", message);
        return answer;
    }
}
