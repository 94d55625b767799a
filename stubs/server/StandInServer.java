/*
 * Stand-in for the app's backend server, which can't be had.
 *
 * A small HTTP server (JDK com.sun.net.httpserver, Gson) that serves every call of
 * net/ApiService.kt at its path on the server root, plus the two config files
 * /djll/update.json and /djll/djll_config.json (from server/data on the class path) and the
 * upgrade package /djll/app.apk, and the agreement and privacy pages (data/pages.json). State
 * lives in memory (see Backend); answers use the app's envelope {code, msg, records}, code 6000 = success.
 *
 * Login (POST /login?code=...) issues the Bearer token "authorization" and the Base64 token "st"
 * that net/ApiUtils.setLoginSuccess turns into the signing key. Every other API call must carry
 * the headers net/AuthInterceptor adds (ts, nc, sg, Authorization: Bearer <authorization>), with
 * sg = md5("nonce=<nc>&timestamp=<ts>&<URL-decoded query>&key=<authKey>", whitespace removed);
 * otherwise the answer is code 8005 (token expired).
 *
 * Run: java -cp <stubs classes>:gson.jar server.StandInServer [port]   (default 8097)
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Clock;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StandInServer {

    private interface Call {
        Backend.Reply answer(Backend.User user, Map<String, String> query);
    }

    private record Route(String method, boolean signed, Call call) { }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Backend backend = new Backend();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private StandInServer(int port) throws IOException {
        Backend b = backend;
        // path (no leading slash) -> method, signed?, answer; the order follows net/ApiService.kt
        route("GET", "task/config/list", (u, q) -> b.tasks(u));
        route("GET", "scene/list", (u, q) -> b.sceneList());
        route("GET", "scene/reward/v2", (u, q) -> b.sceneReward(u, q.get("sceneCode"), q.get("currentQualifyNum")));
        routes.put("login", new Route("POST", false, (u, q) -> b.login(q.get("code"))));
        route("GET", "user/info", (u, q) -> b.userInfo(u));
        route("GET", "rate/getRate", (u, q) -> b.rate(q.get("currencyType")));
        route("POST", "ecpm/reward/multiple/v2", (u, q) -> b.ecpmReward(u, q.get("ecpm"), q.get("transId")));
        route("GET", "scene/getUserCurrentRatio", (u, q) -> b.userCurrentRatio(u));
        route("GET", "accountV3/info", (u, q) -> b.friendAccount(u));
        route("GET", "accountV2/info", (u, q) -> b.account(u));
        route("GET", "scence/times/signDays", (u, q) -> b.signDays(u, q.get("type")));
        route("GET", "account/withdraw/playList", (u, q) -> b.playList());
        route("GET", "account/withdraw/times", (u, q) -> b.withdrawTimes(u, q.get("withdrawCode")));
        route("GET", "accountV2/withdraw/list", (u, q) -> b.withdrawList(u.withdrawals, q.get("page"), q.get("size")));
        route("GET", "accountV3/withdraw/list", (u, q) -> b.withdrawList(u.friendWithdrawals, q.get("page"), q.get("size")));
        route("GET", "account/withdraw/dictionary", (u, q) -> b.cashOptions());
        route("GET", "account/withdraw/create", (u, q) -> b.withdrawCreate(u, q.get("withdrawCode")));
        route("GET", "user/saveAttrCode", (u, q) -> b.saveAttribution(u, q.get("adid"), q.get("attributionType")));
        route("GET", "user/checkUser", (u, q) -> b.checkUser(u));
        route("GET", "lucky/award", (u, q) -> b.luckyAward(u, q.get("itemCode")));
        route("GET", "share/binding", (u, q) -> b.bind(u, q.get("parentId")));
        route("GET", "share/reward", (u, q) -> b.contributions(u));
        route("GET", "share/info", (u, q) -> b.shareInfo(u));
        route("GET", "share/getParentInfo", (u, q) -> b.parentInfo(u));
        route("GET", "user/content/infoV2", (u, q) -> b.contentInfo(u));
        route("GET", "accountV2/ecpm/withdraw/all", (u, q) -> b.withdrawAll(u, q.get("withdrawCode")));
        route("POST", "user/content/update", (u, q) -> b.contentUpdate(u, q));
        route("GET", "user/getWithdrawTimes", (u, q) -> b.withdrawSucTimes(u));
        // in URLConfig (FRIEND_WITHDRAW_ALL) though not in ApiService: the way money leaves the friend account
        route("GET", "share/withdraw/all", (u, q) -> b.friendWithdrawAll(u));

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    private void route(String method, String path, Call call) {
        routes.put(path, new Route(method, true, call));
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free port). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Sets the clock behind "today" (sign-in, daily limits) and record times. */
    public void setClock(Clock clock) {
        synchronized (backend) { backend.setClock(clock); }
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8097);
        System.out.println(s.baseUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            dispatch(ex);
        }
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+$", "");
            String method = ex.getRequestMethod();
            switch (path) {
                case "djll/update.json", "djll/djll_config.json" -> {
                    String file = path.substring("djll/".length());
                    send(ex, 200, "application/json; charset=utf-8", Backend.bytes(file));
                    return;
                }
                case "djll/app.apk" -> {
                    send(ex, 200, "application/vnd.android.package-archive", apk());
                    return;
                }
                default -> { }
            }
            // the agreement and privacy pages that UtilCommon opens (their host is a placeholder too)
            com.google.gson.JsonObject page = GSON.fromJson(new String(Backend.bytes("pages.json"), StandardCharsets.UTF_8),
                    com.google.gson.JsonObject.class).getAsJsonObject(path);
            if (page != null) {
                String title = page.get("title").getAsString();
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1><p>" + page.get("text").getAsString() + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.matches("avatar/\\d+\\.png")) {
                String id = path.substring(7, path.length() - 4);
                boolean known;
                synchronized (backend) { known = backend.userExists(id); }
                if (known) send(ex, 200, "image/png", avatar(id));
                else send(ex, 404, "text/plain", "no such user".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = routes.get(path);
            Backend.Reply reply;
            int status = 200;
            if (route == null) {
                status = 404;
                reply = Backend.Reply.fail(404, "no such call: /" + path);
            } else if (!route.method().equals(method)) {
                status = 405;
                reply = Backend.Reply.fail(405, route.method() + " only");
            } else {
                String rawQuery = ex.getRequestURI().getRawQuery();
                Map<String, String> query = parseQuery(rawQuery);
                synchronized (backend) {
                    Backend.User user = null;
                    if (route.signed()) user = signedUser(ex, rawQuery);
                    reply = route.signed() && user == null
                            ? Backend.Reply.fail(Backend.TOKEN_OUT, "登录已过期，请重新登录")
                            : route.call().answer(user, query);
                }
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("code", reply.code());
            envelope.put("msg", reply.msg());
            if (reply.records() != null) envelope.put("records", reply.records());
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            String body = GSON.toJson(Map.of("code", 500, "msg", "server error: " + e));
            send(ex, 500, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The user named by the Bearer token, if the request is signed as net/AuthInterceptor signs it. */
    private Backend.User signedUser(HttpExchange ex, String rawQuery) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String ts = ex.getRequestHeaders().getFirst("ts");
        String nc = ex.getRequestHeaders().getFirst("nc");
        String sg = ex.getRequestHeaders().getFirst("sg");
        if (auth == null || !auth.startsWith("Bearer ") || ts == null || nc == null || sg == null) return null;
        Backend.User user = backend.userByToken(auth.substring("Bearer ".length()).trim());
        if (user == null) return null;
        String plain = "nonce=" + nc + "&timestamp=" + ts + "&" + percentDecode(rawQuery == null ? "" : rawQuery)
                + "&key=" + user.authKey;
        if (!md5(plain.replaceAll("\\s", "")).equals(sg)) return null;
        return backend.takeNonce(user, nc) ? user : null;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = percentDecode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : percentDecode(pair.substring(eq + 1));
            q.putIfAbsent(k, v);
        }
        return q;
    }

    /** Decodes %XX sequences as UTF-8 and leaves '+' as it is, as android.net.Uri.decode does. */
    static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(s.length());
        for (int i = 0; i < s.length(); ) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 3;
            } else {
                int cp = s.codePointAt(i);
                byte[] b = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
                i += Character.charCount(cp);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) { return Character.digit(c, 16) >= 0; }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder(32);
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** A small placeholder package for the upgrade download. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The archive holds only README.txt, with no AndroidManifest.xml, classes or
            // signature, so unlike a real upgrade package it downloads as a valid zip but
            // Android's package installer cannot install it.
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Placeholder package served by the stand-in server.\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A plain 64x64 avatar whose colour follows the user id. */
    private static byte[] avatar(String id) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
