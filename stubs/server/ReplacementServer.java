// Stand-in for the app's backend host: serves <domain>/app/sync/?type=… (PhpConnectivity2's plain protocol,
// parameters from the query, a form body or a multipart body) and the images under /app/files/.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a JDK HTTP server bound only to the loopback address, handling every path under /app/.
 * Names without a slash or "..", under /app/files/, are read from the files folder beside the seed
 * file; all other file requests get 404. /app/geocode/json passes the latlng query value to
 * Backend, and /app/sync(/) merges query parameters with a form or multipart body, where body
 * values overwrite query values with the same key. It then returns Backend's reply as JSON when it
 * starts with { or [, otherwise as text. Any RuntimeException while handling is printed and sent
 * back as a 500 with its text.
 */
public class ReplacementServer {
    private final HttpServer http;
    private final Backend backend;
    private final File files;

    private ReplacementServer(int port) throws IOException {
        File seed = new File(System.getProperty("server.seed", "stubs/server/seed.json"));
        backend = new Backend(seed, new File(System.getProperty("server.data", "target/server-data")));
        files = new File(seed.getParentFile(), "files");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/app/", this::handle);
        http.start();
    }

    public static ReplacementServer start(int port) throws IOException {
        return new ReplacementServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // everything sync-up and the other posts have stored, as type=Stored lists it
    public JsonObject stored() {
        return backend.stored();
    }

    // the seed data it answers from, live: a test may change it (e.g. the app version it requires)
    public JsonObject seed() {
        return backend.seed;
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Replacement server: http://127.0.0.1:" + s.getPort() + "/app/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/app/files/")) {
                String name = path.substring("/app/files/".length());
                File f = new File(files, name);
                if (name.contains("/") || name.contains("..") || !f.isFile())
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else
                    send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(f.toPath()));
                return;
            }
            if (path.equals("/app/geocode/json")) {
                Map<String, String> q = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8, q);
                send(ex, 200, "application/json; charset=UTF-8", backend.geocode(q.get("latlng")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!path.equals("/app/sync/") && !path.equals("/app/sync")) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> parts = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8, p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            Matcher cs = Pattern.compile("charset=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (type != null && type.startsWith("multipart/form-data") && b.find())
                multipart(body, b.group(1), p, parts);
            else
                form(new String(body, StandardCharsets.ISO_8859_1), cs.find() ? Charset.forName(cs.group(1)) : StandardCharsets.ISO_8859_1, p);
            String host = ex.getRequestHeaders().getFirst("Host");
            String reply = backend.answer(p, parts, "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/app/");
            send(ex, 200, reply.startsWith("{") || reply.startsWith("[") ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8",
                    reply.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void form(String s, Charset charset, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, charset.name()), URLDecoder.decode(v, charset.name()));
        }
    }

    // a file part goes into parts (and its file name into p), a text part into p
    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> parts) {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), value = part.substring(h + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher n = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (f.find()) {
                parts.put(n.group(1), bytes);
                p.put(n.group(1), f.group(1));
            } else {
                p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
