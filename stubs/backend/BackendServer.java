// Stand-in (stubs/) for the app's backend: a small HTTP server on 127.0.0.1 that answers the app's
// endpoints from the data files beside it (stubs/backend/data), by the values posted.
// Start: java stubs/backend/BackendServer.java [port] [data folder]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

    /**
     * POST /goodReputationGui/findJson (appName, os) and POST /advChannelConfig/findJson (appName,
     * channel) answer data/<endpoint>/<appName>_<value>.json; any other path is a file under
     * data/static. Whatever is not there answers 404.
     */
    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/goodReputationGui/findJson", exchange -> answerPost(exchange, data.resolve("goodReputationGui"), "os"));
        server.createContext("/advChannelConfig/findJson", exchange -> answerPost(exchange, data.resolve("advChannelConfig"), "channel"));
        server.createContext("/", exchange -> answerFile(exchange, data.resolve("static"), exchange.getRequestURI().getPath()));
        server.start();
        return server;
    }

    private static void answerPost(HttpExchange exchange, Path folder, String second) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 404, null, null);
            return;
        }
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        answerFile(exchange, folder, form.get("appName") + "_" + form.get(second) + ".json");
    }

    private static void answerFile(HttpExchange exchange, Path folder, String name) throws IOException {
        Path file = folder.resolve(name.replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
            send(exchange, 404, null, null);
        } else {
            send(exchange, 200, contentType(file.toString()), Files.readAllBytes(file));
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "text/html; charset=utf-8";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/backend/data");
        start(port, data.toAbsolutePath());
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/ serving " + data);
    }
}
