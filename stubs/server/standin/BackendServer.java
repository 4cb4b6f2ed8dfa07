/*
 * Stand-in for the comic store's backend, which can't be had here: a small HTTP server on this
 * machine that computes every answer from stubs/server/catalog.json and what it has been told
 * (users, orders, purchases). The app's URLs stay as they are; standin.http.Handler sends them
 * here as /<host>/<path>. It answers the comic lists, labels, sku details, images, the comics'
 * .hhb archives, payment checks and the Cloud Endpoints calls the app makes.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class BackendServer {
    private static final String ARCHIVE_HOST = "http://storage.comics.example/comics/";
    /**
     * Set once by start under its lock; later calls return this same server, so the catalog is
     * read only at the first start.
     */
    private static BackendServer running;

    private final JSONObject catalog;
    private final HttpServer server;
    /** fbid → {token, email} of the registered users. */
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** fbid → the skus the user has bought. */
    private final Map<String, Set<String>> purchases = new ConcurrentHashMap<>();
    /** order id → {fbid, sku, amt} of the paid orders not yet paid. */
    private final Map<String, JSONObject> openOrders = new ConcurrentHashMap<>();

    private BackendServer(String catalogPath) throws IOException, JSONException {
        catalog = new JSONObject(new String(Files.readAllBytes(Paths.get(catalogPath)), StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port, bound to loopback only; start then publishes it
        // as standin.port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the backend once per JVM on a free port and points the network setting at it.
     */
    public static synchronized BackendServer start() throws IOException, JSONException {
        if (running == null) {
            running = new BackendServer(System.getProperty("standin.catalog", "stubs/server/catalog.json"));
            System.setProperty("standin.port", String.valueOf(running.server.getAddress().getPort()));
        }
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // The path is /<original host>/<original path>.
            String path = exchange.getRequestURI().getPath();
            // Drops the first segment: "/h/skuinfo" gives "/skuinfo", and "/h", with no second
            // slash, gives an empty path.
            String rest = path.substring(path.indexOf('/', 1) < 0 ? path.length() : path.indexOf('/', 1));
            String query = exchange.getRequestURI().getQuery();
            if ("POST".equals(exchange.getRequestMethod())) {
                // Every POST body must parse as a JSON object; anything else throws and is
                // answered with 500.
                JSONObject body = new JSONObject(new String(readAll(exchange), StandardCharsets.UTF_8));
                if (rest.startsWith("/_ah/api/huhuba/v1/")) {
                    sendJson(exchange, 200, endpoint(rest.substring("/_ah/api/huhuba/v1/".length()), body).toString());
                } else if (rest.equals("/check/authenticate")) {
                    sendJson(exchange, 200, authenticate(body).toString());
                } else {
                    sendJson(exchange, 404, "{\"error\":\"not found\"}");
                }
                return;
            }
            if (rest.equals("/free2") || rest.equals("/feature") || rest.equals("/newcms2")) {
                sendJson(exchange, 200, comicList(rest).toString());
            } else if (rest.equals("/browselabels")) {
                sendJson(exchange, 200, labelList(catalog.getJSONArray("labels")).toString());
            } else if (rest.equals("/skuinfo") && query != null && query.startsWith("sku=")) {
                JSONObject comic = comic(query.substring(4));
                if (comic == null) {
                    sendJson(exchange, 404, "{\"error\":\"no such sku\"}");
                } else {
                    sendJson(exchange, 200, skuInfo(comic).toString());
                }
            } else if (rest.endsWith(".jpg")) {
                send(exchange, 200, "image/jpeg", image(rest.substring(rest.lastIndexOf('/') + 1, rest.length() - 4)));
            } else if (rest.endsWith(".hhb") && comic(rest.substring(rest.lastIndexOf('/') + 1, rest.length() - 4)) != null) {
                send(exchange, 200, "application/zip", archive(comic(rest.substring(rest.lastIndexOf('/') + 1, rest.length() - 4))));
            } else {
                JSONArray label = labelOrComics(rest, catalog.getJSONArray("labels"));
                if (label == null) {
                    sendJson(exchange, 404, "{\"error\":\"not found\"}");
                } else {
                    sendJson(exchange, 200, label.toString());
                }
            }
        } catch (Exception e) {
            // Thrown errors, including the endpoints' "not signed in" and unknown-method
            // JSONExceptions, end here as a 500 carrying the exception text.
            sendJson(exchange, 500, "{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}");
        } finally {
            exchange.close();
        }
    }

    // ---- comics and labels ----

    private JSONObject comic(String sku) throws JSONException {
        JSONArray comics = catalog.getJSONArray("comics");
        for (int i = 0; i < comics.length(); i++) {
            if (comics.getJSONObject(i).getString("sku").equals(sku)) {
                return comics.getJSONObject(i);
            }
        }
        return null;
    }

    static int color(JSONObject comic, String key) throws JSONException {
        // Reads "#RRGGBB" after its first character as hex and sets full alpha: "#102030" gives
        // 0xFF102030, a negative int.
        return (int) (0xFF000000L | Long.parseLong(comic.getString(key).substring(1), 16));
    }

    /** A comic as the lists give it. */
    private static JSONObject listEntry(JSONObject comic) throws JSONException {
        return new JSONObject().put("title", comic.getString("title")).put("sku", comic.getString("sku"))
                .put("price", comic.get("price")).put("lang", comic.getInt("lang"))
                .put("publisher", comic.getString("publisher"))
                .put("p_col", color(comic, "p_col")).put("b_col", color(comic, "b_col"))
                .put("t_col", color(comic, "t_col"));
    }

    /** /free2 the comics with price 0, /feature the featured ones, /newcms2 all, newest first. */
    private JSONArray comicList(String list) throws JSONException {
        List<JSONObject> chosen = new ArrayList<>();
        JSONArray comics = catalog.getJSONArray("comics");
        for (int i = 0; i < comics.length(); i++) {
            JSONObject comic = comics.getJSONObject(i);
            if (list.equals("/newcms2") || (list.equals("/free2") && comic.getDouble("price") == 0)
                    || (list.equals("/feature") && comic.getBoolean("featured"))) {
                chosen.add(comic);
            }
        }
        if (list.equals("/newcms2")) {
            // Compares dates as text, newest first, so they need one sortable format; a missing
            // date is "" and sorts last.
            chosen.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        }
        JSONArray answer = new JSONArray();
        for (JSONObject comic : chosen) {
            answer.put(listEntry(comic));
        }
        return answer;
    }

    /** Labels as Browse shows them: name, image and key or list_key, without their sub-labels. */
    private static JSONArray labelList(JSONArray labels) throws JSONException {
        JSONArray answer = new JSONArray();
        for (int i = 0; i < labels.length(); i++) {
            // Copied through its text so removing the sub-labels leaves the catalog as it was.
            JSONObject label = new JSONObject(labels.getJSONObject(i).toString());
            label.remove("labels");
            answer.put(label);
        }
        return answer;
    }

    /** The sub-labels of a list_key, or the comics of a key; null for a path that is neither. */
    private JSONArray labelOrComics(String path, JSONArray labels) throws JSONException {
        // Searches depth first, and the first label whose list_key or key equals the path wins.
        for (int i = 0; i < labels.length(); i++) {
            JSONObject label = labels.getJSONObject(i);
            if (path.equals(label.optString("list_key"))) {
                return labelList(label.getJSONArray("labels"));
            }
            if (path.equals(label.optString("key"))) {
                JSONArray answer = new JSONArray();
                JSONArray comics = catalog.getJSONArray("comics");
                for (int c = 0; c < comics.length(); c++) {
                    if (hasLabel(comics.getJSONObject(c), path)) {
                        answer.put(listEntry(comics.getJSONObject(c)));
                    }
                }
                return answer;
            }
            if (label.has("labels")) {
                JSONArray found = labelOrComics(path, label.getJSONArray("labels"));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasLabel(JSONObject comic, String key) throws JSONException {
        JSONArray labels = comic.getJSONArray("labels");
        for (int i = 0; i < labels.length(); i++) {
            if (labels.getString(i).equals(key)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject skuInfo(JSONObject comic) throws JSONException {
        return new JSONObject().put("lang", comic.getInt("lang")).put("desc", comic.getString("desc"))
                .put("publisher", comic.getString("publisher")).put("is_free", comic.getDouble("price") == 0)
                .put("title", comic.getString("title")).put("pages", comic.getJSONArray("pages").length())
                .put("json", panelJson(comic.getJSONArray("samples"))).put("price", comic.getDouble("price"))
                .put("p_col", color(comic, "p_col")).put("b_col", color(comic, "b_col"))
                .put("t_col", color(comic, "t_col"));
    }

    /** The reader's panel JSON of some pages: per page a list of {T, L, R, B}. */
    static String panelJson(JSONArray pages) throws JSONException {
        JSONArray answer = new JSONArray();
        for (int p = 0; p < pages.length(); p++) {
            JSONArray page = new JSONArray();
            for (int i = 0; i < pages.getJSONArray(p).length(); i++) {
                JSONArray r = pages.getJSONArray(p).getJSONArray(i);
                page.put(new JSONObject().put("T", r.getInt(0)).put("L", r.getInt(1)).put("R", r.getInt(2)).put("B", r.getInt(3)));
            }
            answer.put(page);
        }
        return answer.toString();
    }

    // ---- images and archives ----

    /**
     * A plain JPEG for a file name: a sample page (sku_smp_N) or a page (sku_N) drawn at the size
     * of its panels, a comic's cover or thumbnail (sku, sku_cover) in its colours, anything else
     * in a colour of its own.
     */
    private byte[] image(String name) throws JSONException, IOException {
        String[] parts = name.split("_");
        JSONObject comic = comic(parts[0]);
        if (comic != null && parts.length == 3 && parts[1].equals("smp")) {
            // Sample numbers count from 1 and page numbers from 0: "x_smp_1" draws samples[0],
            // "x_2" draws pages[2].
            return page(comic, comic.getJSONArray("samples").getJSONArray(Integer.parseInt(parts[2]) - 1));
        }
        if (comic != null && parts.length == 2 && parts[1].matches("\\d+")) {
            return page(comic, comic.getJSONArray("pages").getJSONArray(Integer.parseInt(parts[1])));
        }
        BufferedImage img = new BufferedImage(300, 450, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // OR with 0xFF404040 makes the colour opaque and sets bit 6 of each channel, so every
        // channel is at least 0x40.
        g.setColor(comic != null ? new Color(color(comic, "p_col")) : new Color(name.hashCode() | 0xFF404040));
        g.fillRect(0, 0, 300, 450);
        if (comic != null) {
            g.setColor(new Color(color(comic, "t_col")));
            g.fillRect(0, 360, 300, 60);
        }
        g.dispose();
        return jpeg(img);
    }

    /** A page as large as its panels reach, each panel a lighter box in the comic's colour. */
    private static byte[] page(JSONObject comic, JSONArray panels) throws JSONException, IOException {
        int width = 1, height = 1;
        for (int i = 0; i < panels.length(); i++) {
            // Panels are [T, L, R, B]; the page is as wide as the largest R and as tall as the
            // largest B, at least 1×1.
            width = Math.max(width, panels.getJSONArray(i).getInt(2));
            height = Math.max(height, panels.getJSONArray(i).getInt(3));
        }
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        Color base = new Color(color(comic, "p_col"));
        for (int i = 0; i < panels.length(); i++) {
            JSONArray r = panels.getJSONArray(i);
            g.setColor(i % 2 == 0 ? base : base.brighter());
            // Each panel is inset 4 pixels on every side; one narrower than 8 pixels gives a
            // negative size and is not drawn.
            g.fillRect(r.getInt(1) + 4, r.getInt(0) + 4, r.getInt(2) - r.getInt(1) - 8, r.getInt(3) - r.getInt(0) - 8);
        }
        g.dispose();
        return jpeg(img);
    }

    private static byte[] jpeg(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** The comic's .hhb: a zip of sku.json, the pages' panel JSON, and the pages sku_N.jpg. */
    private byte[] archive(JSONObject comic) throws JSONException, IOException {
        String sku = comic.getString("sku");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(sku + ".json"));
            zip.write(panelJson(comic.getJSONArray("pages")).getBytes(StandardCharsets.UTF_8));
            for (int n = 0; n < comic.getJSONArray("pages").length(); n++) {
                zip.putNextEntry(new ZipEntry(sku + "_" + n + ".jpg"));
                zip.write(page(comic, comic.getJSONArray("pages").getJSONArray(n)));
            }
        }
        return bytes.toByteArray();
    }

    private static String archiveUrl(String sku) {
        return ARCHIVE_HOST + sku + "/" + sku + ".hhb";
    }

    // ---- users, orders and purchases ----

    private boolean signedIn(String fbid, String token) {
        JSONObject user = fbid == null ? null : users.get(fbid);
        return user != null && user.optString("token").equals(token);
    }

    private JSONObject endpoint(String method, JSONObject body) throws JSONException {
        switch (method) {
            case "registeruser": {
                String fbid = body.optString("fbid"), token = body.optString("token");
                if (fbid.isEmpty() || token.isEmpty()) {
                    return new JSONObject().put("success", "0");
                }
                users.put(fbid, new JSONObject().put("token", token).put("email", body.optString("email")));
                return new JSONObject().put("success", "1");
            }
            case "updateuserdevice":
                return new JSONObject().put("result",
                        body.optString("deviceId").isEmpty() || body.optString("fbId").isEmpty() ? "0" : "1");
            case "userpurchases": {
                if (!signedIn(body.optString("fbid"), body.optString("token"))) {
                    throw new JSONException("not signed in");
                }
                JSONArray bought = new JSONArray();
                for (String sku : purchases.getOrDefault(body.optString("fbid"), Set.of())) {
                    bought.put(listEntry(comic(sku)));
                }
                return new JSONObject().put("purchases", bought.toString());
            }
            case "neworder2":
                return new JSONObject().put("order", newOrder(body.optString("userId"), body.optString("token"),
                        body.optString("sku")).toString());
            default:
                throw new JSONException("no endpoint " + method);
        }
    }

    /**
     * A free comic is bought at once and comes with its archive's url; a paid one gets an order id
     * that check/authenticate must find paid; one the user has comes back as ALREADY_PURCHASED.
     */
    private JSONObject newOrder(String fbid, String token, String sku) throws JSONException {
        JSONObject order = new JSONObject().put("orderId", "").put("url", "").put("error_val", "");
        JSONObject comic = comic(sku);
        if (!signedIn(fbid, token)) {
            return order.put("result", "FAILURE").put("error_val", "NOT_SIGNED_IN");
        }
        if (comic == null) {
            return order.put("result", "FAILURE").put("error_val", "NO_SUCH_COMIC");
        }
        Set<String> bought = purchases.computeIfAbsent(fbid, k -> ConcurrentHashMap.newKeySet());
        if (bought.contains(sku)) {
            return order.put("result", "FAILURE").put("error_val", "ALREADY_PURCHASED").put("url", archiveUrl(sku));
        }
        String orderId = "order_" + UUID.randomUUID();
        if (comic.getDouble("price") == 0) {
            bought.add(sku);
            return order.put("result", "SUCCESS").put("orderId", orderId).put("url", archiveUrl(sku));
        }
        openOrders.put(orderId, new JSONObject().put("fbid", fbid).put("sku", sku)
                .put("amt", (int) Math.round(comic.getDouble("price") * 100)));
        return order.put("result", "SUCCESS").put("orderId", orderId);
    }

    /** A payment counts when its order is open, for that sku and that amount. */
    private JSONObject authenticate(JSONObject body) throws JSONException {
        JSONObject order = openOrders.get(body.optString("order_id"));
        if (order == null || !order.getString("sku").equals(body.optString("sku"))
                || order.getInt("amt") != body.optInt("amt", -1) || body.optString("payment_id").isEmpty()) {
            return new JSONObject().put("success", false);
        }
        // Removed before recording the purchase, so a second check of the same order answers
        // false.
        openOrders.remove(body.optString("order_id"));
        purchases.computeIfAbsent(order.getString("fbid"), k -> ConcurrentHashMap.newKeySet()).add(order.getString("sku"));
        return new JSONObject().put("success", true).put("DOWNLOADPATH", archiveUrl(order.getString("sku")));
    }

    // ---- HTTP ----

    /** The request body, unzipped where the client sent it gzipped, as the endpoints client does. */
    private static byte[] readAll(HttpExchange exchange) throws IOException {
        InputStream in = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Ends at -1, end of stream; with a non-empty buffer read never gives 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
