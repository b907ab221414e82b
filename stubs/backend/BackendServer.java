// Stands in for the app's own REST backend (dagger/ApiService, base URL https://backend.example/api/),
// which can't be had here: a small HTTP server on 127.0.0.1 that serves every endpoint ApiService
// declares, under /api/, in the JSON shapes the app's entity classes read (lower_case_with_underscores,
// each body in the BaseResponse envelope {status_code, message, data}; refusals as HTTP 4xx with
// {status_code, message}, as RxErrorCallAdapter reads them). The work itself is done by Backend.
// Pictures of the seed tasks are drawn from seed.json and served under /media/seed/, uploads under
// /media/up/, the legal terms page at /media/legal_terms.html.
//
// Start: java -cp <classes>:<class path> backend.BackendServer [port]   (default 8080)
// and run the app with -Dhive.api.url=http://127.0.0.1:<port>/api/
package backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class BackendServer {

    private final Backend backend;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .disableHtmlEscaping()
            .create();

    private BackendServer(Backend backend, int port) throws IOException {
        this.backend = backend;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.server.createContext("/", this::handle);
        this.server.setExecutor(executor);
    }

    /** Starts a server with fresh state from the seed; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BackendServer s = new BackendServer(Backend.fromResource(), port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's Retrofit takes, e.g. http://127.0.0.1:8080/api/ */
    public String apiUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** Where pushes for the account would go: its devices' push tokens, by device id. */
    public Map<String, String> devices(String email) {
        return backend.devices(email);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("Hive stand-in backend listening on " + s.apiUrl());
    }

    // ---- one exchange ---------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/media/")) {
                media(ex, path.substring("/media/".length()));
            } else if (path.startsWith("/api/")) {
                api(ex, URLDecoder.decode(path.substring("/api/".length()), "UTF-8"));
            } else {
                send(ex, 404, "application/json", error(404, "Not found"));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", error(500, "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String rel) throws IOException {
        while (rel.endsWith("/")) {
            rel = rel.substring(0, rel.length() - 1);
        }
        Backend.Req r;
        String[] cookie = {null};
        JsonElement data;
        try {
            r = read(ex, rel);
            if ("GET".equals(r.method) && "time".equals(rel)) {
                // Read raw by the app (ResponseBody), so it goes out without the envelope.
                JsonObject time = new JsonObject();
                time.addProperty("time", System.currentTimeMillis());
                send(ex, 200, "application/json", bytes(time));
                return;
            }
            data = route(ex, r, rel, cookie);
        } catch (Backend.Fail f) {
            send(ex, f.status, "application/json", error(f.status, f.getMessage()));
            return;
        }
        if (data == null) {
            send(ex, 404, "application/json", error(404, "No endpoint " + r.method + " " + rel));
            return;
        }
        if (cookie[0] != null) {
            ex.getResponseHeaders().add("Set-Cookie", "sessionid=" + cookie[0] + "; Path=/; HttpOnly");
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status_code", 0);
        envelope.addProperty("message", "OK");
        envelope.add("data", data);
        send(ex, 200, "application/json", bytes(envelope));
    }

    /** The endpoints of ApiService, by method and path under api/ (trailing slash dropped). */
    private JsonElement route(HttpExchange ex, Backend.Req r, String rel, String[] cookie) {
        String m = r.method;
        String[] seg = rel.split("/");
        // Endpoints open to everyone.
        if ("POST".equals(m)) {
            Object[] session = null;
            switch (rel) {
                case "user/login":
                    session = backend.login(r);
                    break;
                case "user/login_with_facebook":
                    session = backend.loginWithFacebook(r);
                    break;
                case "user/register":
                    session = backend.register(r);
                    break;
                case "user/forgot_password":
                    return backend.forgotPassword(r);
                case "user/contact_us":
                    return backend.contactUs(r, optionalUser(ex));
                default:
                    break;
            }
            if (session != null) {
                cookie[0] = (String) session[1];
                return (JsonElement) session[0];
            }
        }
        if ("GET".equals(m)) {
            switch (rel) {
                case "user/banned_countries":
                    return backend.bannedCountries();
                case "user/announcements":
                    return backend.announcements();
                case "referrals/constants":
                    return backend.referralConstants();
                default:
                    break;
            }
        }
        if (!known(m, rel, seg)) {
            return null;
        }
        // Everything else needs a signed-in user.
        Backend.User u = backend.authenticate(token(ex), sessionCookie(ex), false);
        if ("GET".equals(m)) {
            switch (rel) {
                case "user/profile":
                    return backend.getProfile(u, r);
                case "user/email":
                    return backend.emailSettings(u, r);
                case "stats/stats":
                    return backend.stats(u, r);
                case "stats/timeseries":
                    return backend.timeseries(u, r);
                case "referrals":
                    return backend.referrals(u, r);
                case "payroll":
                    return backend.payroll(u);
                case "jobs":
                    return backend.jobs(u, r);
                case "moderation/feed":
                    return backend.feed(u, r);
                case "notifications":
                    return backend.notifications(u, r);
                case "leaderboard":
                    return backend.leaderboard(u, r);
                case "user/bonuses":
                    return backend.bonuses(u);
                case "badges":
                    return backend.badgeList(u);
                default:
                    break;
            }
            if (seg.length == 2 && "jobs".equals(seg[0])) {
                return backend.getJob(u, r.pathId(1));
            }
            if (seg.length == 3 && "qualifier".equals(seg[0]) && "real".equals(seg[2])) {
                return backend.guidelines(r.pathId(1), r);
            }
            if (seg.length == 3 && "qualifier".equals(seg[0]) && "qualifier".equals(seg[2])) {
                return backend.qualifier(u, r.pathId(1), r);
            }
        }
        if ("POST".equals(m)) {
            switch (rel) {
                case "user/profile":
                    return backend.updateProfile(u, r);
                case "user/email":
                    return backend.emailSettings(u, r);
                case "user/update_password":
                    return backend.changePassword(u, r, token(ex).trim().replaceFirst("^\\S+\\s+", ""));
                case "user/verify/send":
                    return backend.sendVerification(u);
                case "practice":
                    return backend.practice(u, r);
                case "moderation/status":
                    return backend.submitTask(u, r);
                case "user/request_payment":
                    return backend.requestPayment(u);
                case "payment/update":
                    return backend.retryPayment(u, r);
                case "user/payment":
                    return backend.registerPayment(u, r);
                case "user/auth_payment/paypal":
                    return backend.linkPaypal(u, r);
                case "user/unlink_payment/paypal":
                    return backend.unlinkPaypal(u, r);
                case "user/auth_payment/bitcoin":
                    return backend.linkBitcoin(u, r);
                case "user/unlink_payment/bitcoin":
                    return backend.unlinkBitcoin(u, r);
                case "notifications":
                    return backend.markRead(u, r);
                default:
                    break;
            }
            if (seg.length == 2 && "qualifier".equals(seg[0])) {
                return backend.qualifierResult(u, r.pathId(1), r);
            }
            if (seg.length == 2 && "feedback".equals(seg[0])) {
                return backend.feedback(u, r.pathId(1), r);
            }
            if (seg.length == 3 && "jobs".equals(seg[0]) && "activate".equals(seg[2])) {
                return backend.activateJob(u, r.pathId(1));
            }
        }
        if (("PUT".equals(m) || "DELETE".equals(m)) && "notifications/mobile/fcm".equals(rel)) {
            return backend.fcm(u, r);
        }
        return null;
    }

    /** Whether method and path name an endpoint, so unknown paths get 404 before any auth check. */
    private static boolean known(String m, String rel, String[] seg) {
        if ("PUT".equals(m) || "DELETE".equals(m)) {
            return "notifications/mobile/fcm".equals(rel);
        }
        if ("GET".equals(m)) {
            return rel.matches("user/profile|user/email|stats/stats|stats/timeseries|referrals|payroll|jobs|moderation/feed"
                    + "|notifications|leaderboard|user/bonuses|badges|jobs/[^/]+|qualifier/[^/]+/(real|qualifier)");
        }
        return "POST".equals(m) && rel.matches("user/profile|user/email|user/update_password|user/verify/send|practice"
                + "|moderation/status|user/request_payment|payment/update|user/payment|user/(auth|unlink)_payment/(paypal|bitcoin)"
                + "|notifications|qualifier/[^/]+|feedback/[^/]+|jobs/[^/]+/activate");
    }

    private Backend.User optionalUser(HttpExchange ex) {
        String token = token(ex);
        if (token == null) {
            return null;
        }
        return backend.authenticate(token, sessionCookie(ex), true);
    }

    private static String token(HttpExchange ex) {
        return ex.getRequestHeaders().getFirst("authorization");
    }

    private static String sessionCookie(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header == null) {
            return null;
        }
        for (String pair : header.split(";")) {
            String[] kv = pair.trim().split("=", 2);
            if (kv.length == 2 && "sessionid".equals(kv[0])) {
                return kv[1];
            }
        }
        return null;
    }

    // ---- reading requests -----------------------------------------------------------------

    private Backend.Req read(HttpExchange ex, String rel) throws IOException {
        Backend.Req r = new Backend.Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        r.path = rel;
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host != null ? host : "127.0.0.1:" + port();
        String language = ex.getRequestHeaders().getFirst("accept-language");
        r.language = language == null ? "en" : language.split("[,;-]")[0].trim().toLowerCase(Locale.ROOT);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            decodeForm(query, r.query);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase(Locale.ROOT);
        if (body.length == 0) {
            return r;
        }
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), r.form);
        } else if (lower.startsWith("multipart/")) {
            multipart(body, type, r);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                try {
                    JsonElement json = JsonParser.parseString(text);
                    if (!json.isJsonObject()) {
                        throw new Backend.Fail(400, "The body must be a JSON object.");
                    }
                    r.json = json.getAsJsonObject();
                } catch (com.google.gson.JsonParseException e) {
                    throw new Backend.Fail(400, "The body is not valid JSON.");
                }
            }
        }
        return r;
    }

    private static void decodeForm(String text, Map<String, String> into) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    /** Splits a multipart/form-data body: text parts become form fields, file parts files. */
    private static void multipart(byte[] body, String type, Backend.Req r) {
        String boundary = null;
        for (String param : type.split(";")) {
            String p = param.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new Backend.Fail(400, "multipart body without boundary");
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2;
            Backend.Part part = new Backend.Part();
            part.data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, part.data, 0, part.data.length);
            for (String line : headers.split("\r\n")) {
                String l = line.toLowerCase(Locale.ROOT);
                if (l.startsWith("content-disposition")) {
                    part.name = param(line, "name");
                    part.filename = param(line, "filename");
                } else if (l.startsWith("content-type")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (part.filename == null) {
                r.form.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            } else {
                r.files.add(part);
            }
            at = next;
        }
    }

    private static String param(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- media ----------------------------------------------------------------------------

    private void media(HttpExchange ex, String rest) throws IOException {
        if (rest.startsWith("up/")) {
            Backend.Media m = backend.upload(rest.substring(3));
            if (m != null) {
                send(ex, 200, m.contentType, m.data);
                return;
            }
        } else if (rest.equals("legal_terms.html")) {
            send(ex, 200, "text/html; charset=utf-8", ("<p>" + backend.legalTerms() + "</p>").getBytes(StandardCharsets.UTF_8));
            return;
        } else if (rest.startsWith("seed/") && rest.endsWith(".png")) {
            String id = rest.substring(5, rest.length() - 4);
            JsonObject spec = backend.seedImage(id);
            if (spec != null) {
                send(ex, 200, "image/png", pictures.computeIfAbsent(id, k -> draw(spec)));
                return;
            }
        }
        send(ex, 404, "application/json", error(404, "No such media"));
    }

    /** Draws a seed picture: background, shapes [kind, left, top, width, height, colour], text. */
    private static byte[] draw(JsonObject spec) {
        int w = spec.has("width") ? spec.get("width").getAsInt() : 640;
        int h = spec.has("height") ? spec.get("height").getAsInt() : 480;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.decode(spec.has("bg") ? spec.get("bg").getAsString() : "#ffffff"));
        g.fillRect(0, 0, w, h);
        if (spec.has("shapes")) {
            for (JsonElement e : spec.getAsJsonArray("shapes")) {
                com.google.gson.JsonArray s = e.getAsJsonArray();
                int x = (int) Math.round(s.get(1).getAsDouble() * w);
                int y = (int) Math.round(s.get(2).getAsDouble() * h);
                int sw = (int) Math.round(s.get(3).getAsDouble() * w);
                int sh = (int) Math.round(s.get(4).getAsDouble() * h);
                g.setColor(Color.decode(s.get(5).getAsString()));
                if ("circle".equals(s.get(0).getAsString())) {
                    g.fillOval(x, y, sw, sh);
                } else {
                    g.fillRect(x, y, sw, sh);
                }
            }
        }
        if (spec.has("text")) {
            g.setColor(new Color(0x212121));
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h / 5));
            FontMetrics fm = g.getFontMetrics();
            String text = spec.get("text").getAsString();
            g.drawString(text, (w - fm.stringWidth(text)) / 2, h - (h - fm.getAscent()) / 2 - fm.getDescent() / 2);
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- writing responses ----------------------------------------------------------------

    private byte[] error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", status);
        o.addProperty("message", message);
        return bytes(o);
    }

    private byte[] bytes(JsonElement json) {
        return gson.toJson(json).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.startsWith("application/json") ? "application/json; charset=utf-8" : type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
