// Stand-in for the app's servers (the catalogue API, the login record store, the OTP service, the
// payment page, images and media files), serving from catalog.json and what is posted to it, on a
// free loopback port. Tests start it in-process; main() starts it from the command line.
package talverix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The stand-in server. Paths (under {@link #baseUrl()}):
 * <ul>
 * <li>{@code api/apiftvnew.php}, {@code api/premiumapi.php}: with no {@code page}, every section
 * with its first page of titles; with {@code page} (from 0) and {@code genres} (a section id) or
 * {@code cat} (a section label), that page of that section as {@code [{id, genres, data}]}, or
 * {@code No Data Found!!!} past its end. The free list leaves out titles whose files are all
 * premium.</li>
 * <li>{@code media_raw/Api/talverix/save.php}: keeps the posted form, answers {@code true}, or
 * {@code false} when {@code mobile} is empty.</li>
 * <li>{@code verify/Api/otp/send.php?mobile=}: issues a code, logged in place of the SMS;
 * {@code verify/Api/otp/verify.php?mobile=&otp=}: {@code true} for the issued code, else
 * {@code false}.</li>
 * <li>{@code media_raw/Api/talverix/paytm/process.php?mobile=}: a page saying nothing was paid.</li>
 * <li>{@code images/...}: a placeholder PNG; {@code media/<folder>/<name>}: the shipped file
 * {@code media/<name>}, with Range support, 404 when no such file is shipped.</li>
 * </ul>
 */
public class StandInServer {

    /** Titles per page, on the home reply and on each paged reply. */
    public static final int PAGE_SIZE = 4;
    public static final String NO_DATA = "No Data Found!!!";

    /** Where the data and media are read from when they are not on the class path. */
    private static final String SHIPPED_DIR = "stubs/talverix/server/";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonArray catalog;
    private final byte[] placeholderPng;
    private final List<Map<String, String>> saved = new CopyOnWriteArrayList<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StandInServer() throws IOException {
        byte[] data = readShipped("catalog.json");
        if (data == null) {
            throw new IOException("catalog.json not found on the class path nor in " + SHIPPED_DIR);
        }
        catalog = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonArray();
        placeholderPng = placeholder();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1 and a free port. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** {@code http://127.0.0.1:<port>/}, ending with a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The forms posted to save.php and accepted, oldest first. */
    public List<Map<String, String>> savedRecords() {
        return Collections.unmodifiableList(saved);
    }

    /** The code last issued for mobile and not yet verified, or null. */
    public String codeFor(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start();
        System.out.println(s.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery(), false);
        switch (path) {
            case "/api/apiftvnew.php":
                sendText(exchange, titles(query, false));
                return;
            case "/api/premiumapi.php":
                sendText(exchange, titles(query, true));
                return;
            case "/media_raw/Api/talverix/save.php":
                Map<String, String> form = parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), true);
                if (form.getOrDefault("mobile", "").isEmpty()) {
                    sendText(exchange, "false");
                } else {
                    saved.add(Collections.unmodifiableMap(form));
                    sendText(exchange, "true");
                }
                return;
            case "/verify/Api/otp/send.php": {
                String mobile = query.getOrDefault("mobile", "");
                if (mobile.isEmpty()) {
                    sendText(exchange, "false");
                    return;
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("OTP for " + mobile + ": " + code);
                sendText(exchange, "sent");
                return;
            }
            case "/verify/Api/otp/verify.php": {
                String mobile = query.getOrDefault("mobile", "");
                String otp = query.getOrDefault("otp", "");
                // A code is good once.
                boolean ok = !otp.isEmpty() && codes.remove(mobile, otp);
                sendText(exchange, ok ? "true" : "false");
                return;
            }
            case "/media_raw/Api/talverix/paytm/process.php": {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title></head><body>"
                        + "<h2>Payment not made</h2><p>No payment was received for " + escapeHtml(query.getOrDefault("mobile", ""))
                        + ". Your membership is unchanged.</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            default:
                if (path.startsWith("/images/")) {
                    send(exchange, 200, "image/png", placeholderPng);
                } else if (path.startsWith("/media/")) {
                    sendMedia(exchange, path.substring(path.lastIndexOf('/') + 1));
                } else {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                }
        }
    }

    /** The reply of apiftvnew.php (premium false) or premiumapi.php (premium true). */
    private String titles(Map<String, String> query, boolean premium) {
        JsonArray reply = new JsonArray();
        if (!query.containsKey("page")) {
            for (JsonElement section : catalog) {
                reply.add(page(section.getAsJsonObject(), 0, premium));
            }
        } else {
            int page;
            try {
                page = Integer.parseInt(query.get("page"));
            } catch (NumberFormatException e) {
                return NO_DATA;
            }
            String genres = query.getOrDefault("genres", "");
            String cat = query.getOrDefault("cat", "");
            JsonObject found = null;
            for (JsonElement section : catalog) {
                JsonObject s = section.getAsJsonObject();
                if (genres.isEmpty() ? s.get("genres").getAsString().equals(cat) : s.get("id").getAsString().equals(genres)) {
                    found = s;
                }
            }
            if (found == null || page < 0) {
                return NO_DATA;
            }
            JsonObject one = page(found, page, premium);
            if (one.getAsJsonArray("data").size() == 0) {
                return NO_DATA;
            }
            reply.add(one);
        }
        return gson.toJson(reply).replace("{base}", baseUrl());
    }

    /** {id, genres, data} with the page-th PAGE_SIZE titles of the section that the list shows. */
    private JsonObject page(JsonObject section, int page, boolean premium) {
        JsonArray listed = new JsonArray();
        for (JsonElement title : section.getAsJsonArray("data")) {
            if (premium || hasFreeFile(title.getAsJsonObject())) {
                listed.add(title);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(listed.size(), (page + 1) * PAGE_SIZE); i++) {
            data.add(listed.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("id", section.get("id"));
        reply.add("genres", section.get("genres"));
        reply.add("data", data);
        return reply;
    }

    private static boolean hasFreeFile(JsonObject title) {
        for (JsonElement file : title.getAsJsonArray("files")) {
            if (!"1".equals(file.getAsJsonObject().get("premium").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The shipped media/name, whole or the asked byte range. */
    private void sendMedia(HttpExchange exchange, String name) throws IOException {
        byte[] bytes = name.isEmpty() || name.startsWith(".") ? null : readShipped("media/" + name);
        if (bytes == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
        if (m == null || !m.matches()) {
            send(exchange, 200, "video/mp4", bytes);
            return;
        }
        long start = Long.parseLong(m.group(1));
        long end = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Long.parseLong(m.group(2)), bytes.length - 1);
        if (start >= bytes.length || start > end) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            send(exchange, 416, "text/plain", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
        byte[] part = new byte[(int) (end - start + 1)];
        System.arraycopy(bytes, (int) start, part, 0, part.length);
        send(exchange, 206, "video/mp4", part);
    }

    private static void sendText(HttpExchange exchange, String text) throws IOException {
        send(exchange, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * Name/value pairs of a query or form body. In a query a '+' stays a plus (the app puts the
     * "+91..." numbers in unencoded); in a form body it is a space.
     */
    private static Map<String, String> parseQuery(String raw, boolean plusIsSpace) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return fields;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(decode(name, plusIsSpace), decode(value, plusIsSpace));
        }
        return fields;
    }

    private static String decode(String s, boolean plusIsSpace) {
        return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A shipped file: the class path resource talverix/server/NAME, else SHIPPED_DIR/NAME; null if neither. */
    private static byte[] readShipped(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            if (in != null) {
                return in.readAllBytes();
            }
        }
        Path file = Paths.get(SHIPPED_DIR, name);
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    /** A 120x180 grey PNG. */
    private static byte[] placeholder() throws IOException {
        BufferedImage image = new BufferedImage(120, 180, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, Color.GRAY.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
