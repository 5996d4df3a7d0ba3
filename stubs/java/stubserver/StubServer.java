// Stand-in for the app's servers (not part of the app): the endpoints the app calls, served from stubs/data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * One small HTTP server on 127.0.0.1, ports 80,
 * 1545, 1452 and 1133 (the app's fixed ports; the app's host is the setting app.server.host), the same
 * handlers on each. Everything is computed from the data files in the directory named by the system
 * property stubserver.data (default stubs/data) and from the request:
 * <ul>
 * <li>POST /token: a new random token, remembered: {"token":".."}.</li>
 * <li>POST /catlist, Authorization: Bearer &lt;issued token&gt;: {"data":[{"cat_index","cat_name"}]}. The
 * port tells the services apart, as the real servers did: 1452 (video statuses) lists videos.json's
 * categories, 1545 (wallpapers) lists wallpapers.json's; other ports 404.</li>
 * <li>POST /wallpapers, Authorization, headers currentpage (1-based) and indexnumber (cat_index; 0, the
 * index the app gives its own leading "All" tab, means every category):
 * {"totalPages","recordsPage" (page size),"alldata":[{"title","small","large"}]}.</li>
 * <li>GET /videostatusprovider: {"data":[{"link":"http://&lt;Host&gt;/statuspage"}]}, this server's own
 * status page as the request reached it.</li>
 * <li>POST /statuspage, Authorization, currentpage, indexnumber (0 means every category; the app sends 0
 * for the "Latest" category whose cat_index is 1, which holds no videos of its own):
 * {"totalPages","page" (page size),"alldata":[{"id","title","thumb","video","videoBy"}]}.</li>
 * <li>POST /console/api/api.php, form account_name=..: that account's apps from apps.json,
 * {"DATA":[{"package_name","appName"}]} (none for an unknown account).</li>
 * <li>POST /portal/videoconsole/api/video_report.php?action=reportvideo, JSON
 * {"video_id","report_type","description","emailid"}: the report of a listed video is kept (in memory)
 * and answered {"status":"success"}; missing fields 400, an unknown video 404.</li>
 * <li>GET /remoteconfig: remoteconfig.json, the flat object of remote-config values.</li>
 * <li>GET /media/&lt;name&gt;: the files of media/. Lists name them by absolute URLs built from the
 * request's Host header, http://&lt;Host&gt;/media/&lt;name&gt;.</li>
 * </ul>
 * A request without a valid token gets 401, a bad page or index 400, anything else unknown 404.
 * Start it alone with: java -cp target/classes:&lt;gson jar&gt; stubserver.StubServer
 */
public final class StubServer {
    static final int[] PORTS = {80, 1545, 1452, 1133};
    static final int WALLPAPER_PORT = 1545;
    static final int VIDEO_PORT = 1452;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    private static final List<JsonObject> REPORTS = new CopyOnWriteArrayList<>();
    private static final List<Integer> BOUND = new ArrayList<>();
    private static boolean started;

    private StubServer() {
    }

    /** Binds every port not already served on this machine; a second call does nothing. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        for (int port : PORTS) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
                server.createContext("/", StubServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stubserver-" + port);
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                BOUND.add(port);
            } catch (IOException e) {
                // Already bound (another run serves it) or not allowed: leave it and go on.
                System.err.println("stubserver: port " + port + " not bound here: " + e);
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stubserver: serving " + dataDir().toAbsolutePath() + " on 127.0.0.1 ports " + BOUND);
        new CountDownLatch(1).await();
    }

    static Path dataDir() {
        return Paths.get(System.getProperty("stubserver.data", "stubs/data"));
    }

    static JsonObject data(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataDir().resolve(name)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = "127.0.0.1:" + ex.getLocalAddress().getPort();
            }
            if (path.startsWith("/media/") && method.equals("GET")) {
                media(ex, path.substring("/media/".length()));
                return;
            }
            String post = method.equals("POST") ? path : "";
            String get = method.equals("GET") ? path : "";
            if (post.equals("/token")) {
                String token = newToken();
                JsonObject o = new JsonObject();
                o.addProperty("token", token);
                json(ex, 200, o);
            } else if (post.equals("/catlist")) {
                int port = ex.getLocalAddress().getPort();
                String file = port == VIDEO_PORT ? "videos.json" : port == WALLPAPER_PORT ? "wallpapers.json" : null;
                if (file == null) {
                    error(ex, 404, "no categories on this port");
                } else if (authorized(ex)) {
                    JsonArray cats = new JsonArray();
                    for (JsonElement e : data(file).getAsJsonArray("categories")) {
                        JsonObject c = new JsonObject();
                        c.add("cat_index", e.getAsJsonObject().get("cat_index"));
                        c.add("cat_name", e.getAsJsonObject().get("cat_name"));
                        cats.add(c);
                    }
                    JsonObject o = new JsonObject();
                    o.add("data", cats);
                    json(ex, 200, o);
                }
            } else if (post.equals("/wallpapers")) {
                if (authorized(ex)) {
                    page(ex, data("wallpapers.json"), "recordsPage", host, "small", "large");
                }
            } else if (get.equals("/videostatusprovider")) {
                JsonObject link = new JsonObject();
                link.addProperty("link", "http://" + host + "/statuspage");
                JsonArray arr = new JsonArray();
                arr.add(link);
                JsonObject o = new JsonObject();
                o.add("data", arr);
                json(ex, 200, o);
            } else if (post.equals("/statuspage")) {
                if (authorized(ex)) {
                    page(ex, data("videos.json"), "page", host, "thumb", "video");
                }
            } else if (post.equals("/console/api/api.php")) {
                String account = form(new String(body, StandardCharsets.UTF_8)).get("account_name");
                JsonElement apps = account == null ? null : data("apps.json").get(account);
                JsonArray list = new JsonArray();
                if (apps != null) {
                    for (JsonElement e : apps.getAsJsonArray()) {
                        list.add(e);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("DATA", list);
                json(ex, 200, o);
            } else if (post.equals("/portal/videoconsole/api/video_report.php")) {
                report(ex, body);
            } else if (get.equals("/remoteconfig")) {
                json(ex, 200, data("remoteconfig.json"));
            } else {
                error(ex, 404, "not found");
            }
        } catch (IOException | RuntimeException e) {
            // a data file that is missing or broken; the answer may already be under way
            try {
                error(ex, 500, String.valueOf(e));
            } catch (IOException | RuntimeException ignored) {
                // the client sees the connection close
            }
        } finally {
            ex.close();
        }
    }

    static synchronized String newToken() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        TOKENS.add(s.toString());
        return s.toString();
    }

    /** True for "Bearer &lt;a token this server issued&gt;"; otherwise answers 401. */
    static boolean authorized(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ") && TOKENS.contains(auth.substring(7).trim())) {
            return true;
        }
        error(ex, 401, "missing or unknown token");
        return false;
    }

    /** Answers page currentpage of category indexnumber (0: all categories) of a data file. */
    static void page(HttpExchange ex, JsonObject file, String sizeKey, String host, String... mediaKeys) throws IOException {
        int page;
        int index;
        try {
            page = Integer.parseInt(ex.getRequestHeaders().getFirst("currentpage").trim());
            index = Integer.parseInt(ex.getRequestHeaders().getFirst("indexnumber").trim());
        } catch (RuntimeException e) {
            error(ex, 400, "currentpage and indexnumber must be numbers");
            return;
        }
        if (page < 1) {
            error(ex, 400, "currentpage starts at 1");
            return;
        }
        List<JsonObject> items = new ArrayList<>();
        boolean found = index == 0;
        for (JsonElement e : file.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            if (index == 0 || cat.get("cat_index").getAsInt() == index) {
                found = true;
                for (JsonElement item : cat.getAsJsonArray("items")) {
                    items.add(item.getAsJsonObject());
                }
            }
        }
        if (!found) {
            error(ex, 404, "unknown category " + index);
            return;
        }
        int size = file.get("pageSize").getAsInt();
        JsonArray all = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, items.size()); i++) {
            all.add(withMedia(items.get(i), host, mediaKeys));
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalPages", (items.size() + size - 1) / size);
        o.addProperty(sizeKey, size);
        o.add("alldata", all);
        json(ex, 200, o);
    }

    /** A copy of item whose media keys hold absolute URLs on the host the request reached. */
    static JsonObject withMedia(JsonObject item, String host, String... mediaKeys) {
        JsonObject copy = item.deepCopy();
        for (String key : mediaKeys) {
            copy.addProperty(key, "http://" + host + "/media/" + item.get(key).getAsString());
        }
        return copy;
    }

    static void report(HttpExchange ex, byte[] body) throws IOException {
        if (!"reportvideo".equals(form(ex.getRequestURI().getRawQuery()).get("action"))) {
            error(ex, 400, "unknown action");
            return;
        }
        JsonObject r;
        try {
            r = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            error(ex, 400, "body must be a JSON object");
            return;
        }
        for (String key : new String[]{"video_id", "report_type", "description", "emailid"}) {
            if (!r.has(key) || r.get(key).isJsonNull() || r.get(key).getAsString().trim().isEmpty()) {
                error(ex, 400, "missing " + key);
                return;
            }
        }
        boolean known = false;
        for (JsonElement e : data("videos.json").getAsJsonArray("categories")) {
            for (JsonElement item : e.getAsJsonObject().getAsJsonArray("items")) {
                known |= item.getAsJsonObject().get("id").getAsString().equals(r.get("video_id").getAsString());
            }
        }
        if (!known) {
            error(ex, 404, "unknown video " + r.get("video_id").getAsString());
            return;
        }
        REPORTS.add(r);
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        json(ex, 200, o);
    }

    static void media(HttpExchange ex, String name) throws IOException {
        Path file = dataDir().resolve("media").resolve(name);
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") || !Files.isRegularFile(file)) {
            error(ex, 404, "not found");
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    /** Decodes an application/x-www-form-urlencoded string (a form body or a query). */
    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) {
            return m;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException | IllegalArgumentException ignored) {
                    // a pair that does not decode is left out
                }
            }
        }
        return m;
    }

    static void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("message", message);
        json(ex, code, o);
    }

    static void json(HttpExchange ex, int code, JsonObject o) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
