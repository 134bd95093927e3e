/*
 * Stand-in for the portal server (the app's `interfaces/*.do` CMS, which can't be had): a small
 * HTTP server on 127.0.0.1 with an in-memory store seeded from data.json, answering each endpoint
 * that the app calls with the JSON fields its parsers read. It checks no token. The app's licence
 * check (getAppSecret.do, checkAppValid.do) always refuses here.
 *
 * Start: mvn -q exec:java -Dexec.mainClass=server.PortalServer [-Dexec.args=8080]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class PortalServer {
    /**
     * The seed data and the served files, relative to the project root
     */
    public static final String DATA_DIR = "stubs/server/";

    final Store store;
    private final HttpServer http;
    private final List<String> calls = new ArrayList<>();
    private final List<Map<String, String>> callParams = new ArrayList<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /**
     * One request: its parameters (query, form and multipart fields together), uploaded files and
     * the base URL that links in answers start with.
     */
    static class Request {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String base;

        String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        int getInt(String key, int defaultValue) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        PortalServer server = start(port);
        System.out.println("portal stand-in on http://127.0.0.1:" + server.port() + "/jmportal/");
    }

    /**
     * @param port 0 for any free port
     */
    public static PortalServer start(int port) throws IOException {
        return new PortalServer(port);
    }

    private PortalServer(int port) throws IOException {
        store = new Store(new String(Files.readAllBytes(new File(DATA_DIR + "data.json").toPath()), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        new Endpoints(this).register(endpoints);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/jmportal/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * @return the parameters of each request answered by the endpoint, oldest first
     */
    public synchronized List<Map<String, String>> requests(String endpoint) {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < calls.size(); i++) {
            if (calls.get(i).equals(endpoint)) {
                list.add(callParams.get(i));
            }
        }
        return list;
    }

    /**
     * @return the verification code last sent to the phone or email, as its owner would read it
     */
    public String codeSentTo(String account) {
        return store.codes.get(account);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Request request = new Request();
            request.base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/jmportal/";
            parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
            readBody(exchange, request);
            int files = path.indexOf("/files/");
            if (files >= 0) {
                // a picture asked for at another size (_big, _source) is served from its _middle file
                File file = new File(DATA_DIR + path.substring(files + 1).replaceAll("_(big|source)\\.", "_middle."));
                byte[] bytes = store.uploads.containsKey(file.getName()) ? store.uploads.get(file.getName())
                        : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                send(exchange, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes, "application/octet-stream");
                return;
            }
            String name = path.substring(path.indexOf("/", 1) + 1).replaceFirst("^interfaces/", "");
            Endpoint endpoint = endpoints.get(name);
            if (endpoint == null) {
                send(exchange, 404, "{}".getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            Object answer;
            synchronized (this) {
                calls.add(name);
                callParams.add(request.params);
                answer = endpoint.answer(request);
            }
            if (answer instanceof byte[]) {
                send(exchange, 200, (byte[]) answer, "application/zip");
                return;
            }
            String text = answer instanceof String ? (String) answer : new Gson().toJson((JsonElement) answer);
            send(exchange, 200, text.replace("${base}", request.base).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, new byte[0], "text/plain");
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parseQuery(String query, Map<String, String> into) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void readBody(HttpExchange exchange, Request request) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        byte[] body = out.toByteArray();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        }
    }

    /**
     * Splits a multipart body into its text fields and files.
     */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            // the part's headers are UTF-8, as a file's Chinese name comes in them
            String headers = new String(part.substring(0, headerEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String content = part.substring(headerEnd + 4, part.length() - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName == null) {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else {
                request.files.put(name, bytes);
                request.fileNames.put(name, fileName);
            }
        }
    }

    private static String attribute(String headers, String key) {
        int start = headers.indexOf(key + "=\"");
        if (start < 0) {
            return null;
        }
        start += key.length() + 2;
        return headers.substring(start, headers.indexOf('"', start));
    }

    static JsonObject object(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    static JsonArray array() {
        return new JsonArray();
    }
}
