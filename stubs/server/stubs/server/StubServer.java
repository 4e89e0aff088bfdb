/*
 * Stands in for the app's web API (the server behind string base_url_qa): every
 * EnumUtils.ServiceName the app calls, at http://127.0.0.1:<port>/api/<ServiceName>, plus
 * GetNotifications and GetWallet. JDK HttpServer + Gson, data in memory (Store), seeded from
 * stubs/server/data/seed.json (system property stub.seed overrides the path). The chat network
 * stand-in (ChatNetwork) is served on the same port. Port: system property stub.port, default 8089.
 *
 * Every answer is HTTP 200 with a JSON object; an error is {"ErrorMessage": "..."}. Parameters are
 * read from the query string, a form or multipart body, or a JSON body; "OBJ" holds a JSON text.
 * An Authorization header ("bearer <token>", any case) must name a live token; calls other than
 * the account-opening ones need one. Uploaded files are served at /files/<name>.
 *
 * Test / pharmacy-side endpoints (no token; parameters as above):
 *   /stub/reset                         forget everything (chat messages too), reload the seed
 *   /stub/chat?Channel=                 {"Listeners": [uuids]}: the chat clients waiting on that channel (ChatNetwork)
 *   /stub/state                         the whole store as JSON
 *   /stub/mails?Email=                  mails sent to that address (password resets)
 *   /stub/pharmacy/requests?Pharmacy_Id=&Status=   {"PharmacyRequests": [PharmacyRequestItemBO]}
 *   /stub/pharmacy/accept?Id=           request 0 new -> 1 accepted, ChannelName set; {"PharmacyRequest", "Pharmacy"}
 *   /stub/pharmacy/price  Id, Items=[{"MedicineName","Dose","Price"}] (or one MedicineName/Dose/Price)
 *                                       1 accepted / 3 shared -> 4 priced, Total set; {"PharmacyRequest"}
 *   /stub/pharmacy/ready?Id=            4 -> 5 ready to dispatch
 *   /stub/pharmacy/dispatch?Id=         5 -> 6 dispatched
 * Pharmacy request status: 0 new, 1 accepted, 2 cancelled, 3 prescription shared, 4 priced,
 * 5 ready to dispatch (ordered), 6 dispatched. Appointment status: 0 new, 1 accepted, 2 closed,
 * 3 cancelled.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String DENIED = "Authorization has been denied for this request.";

    interface Api {
        JsonObject handle(Req r);
    }

    static final class Fail extends RuntimeException {
        Fail(String m) {
            super(m);
        }
    }

    static Fail fail(String message) {
        return new Fail(message);
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final int port;
    final Store store;
    private ChatNetwork chat;
    private final Map<String, Api> api = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Set<String> open = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, Api> admin = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /** The configured port: system property stub.port, default 8089. */
    public static int port() {
        return Integer.getInteger("stub.port", 8089);
    }

    public static StubServer start() {
        return start(port());
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : port());
        System.out.println("Stub server on http://127.0.0.1:" + s.port + "/api/");
        Thread.currentThread().join();
    }

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.port = server.getAddress().getPort();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        File files = Files.createTempDirectory("stub-server-files").toFile();
        store = new Store(files, "http://127.0.0.1:" + this.port + "/files/");
        AccountApi.register(this, store);
        ConsultApi.register(this, store);
        PharmacyApi.register(this, store);
        admin("reset", r -> {
            store.reset();
            chat.reset();
            return o("Result", "State reset");
        });
        admin("state", r -> store.dump());
        admin("mails", r -> o("Mails", Store.arr(store.where(store.mails, m -> Store.s(m, "To").equalsIgnoreCase(r.s("Email"))))));
        for (String ctx : new String[]{"/api/", "/stub/", "/files/"}) server.createContext(ctx, this::serve);
        chat = ChatNetwork.install(server);
        server.start();
    }

    /** The port actually bound. */
    public int listeningPort() {
        return port;
    }

    public void reset() {
        synchronized (store) {
            store.reset();
        }
        chat.reset();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        File[] saved = store.dir.listFiles();
        for (File f : saved == null ? new File[0] : saved) f.delete();
        store.dir.delete();
    }

    void route(String name, boolean needsToken, Api handler) {
        api.put(name, handler);
        if (!needsToken) open.add(name);
    }

    void admin(String name, Api handler) {
        admin.put(name, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            int f = path.lastIndexOf("/files/");
            if (f >= 0) {
                File file = store.file(path.substring(f + 7));
                if (file != null) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    send(ex, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
                    return;
                }
            }
            JsonObject out;
            try {
                Req r = new Req(ex, store);
                synchronized (store) {
                    out = dispatch(path, r, ex.getRequestHeaders().getFirst("Authorization"));
                }
            } catch (Fail e) {
                out = o("ErrorMessage", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = o("ErrorMessage", "Server error: " + e);
            }
            send(ex, "application/json; charset=utf-8", GSON.toJson(out).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject dispatch(String path, Req r, String authorization) {
        if (path.startsWith("/stub/")) {
            Api a = admin.get(path.substring(6).replaceAll("/+$", ""));
            if (a == null) throw fail("Unknown stub endpoint " + path);
            return a.handle(r);
        }
        if (!path.startsWith("/api/")) throw fail("Not found: " + path);
        String name = path.substring(5);
        Api a = api.get(name);
        if (a == null) throw fail("Unknown service " + name);
        if (authorization != null && !authorization.trim().isEmpty()) {
            String h = authorization.trim();
            r.token = h.regionMatches(true, 0, "bearer ", 0, 7) ? h.substring(7).trim() : "";
            r.me = store.userByToken(r.token);
        }
        if (r.me == null && !open.contains(name)) throw fail(DENIED);
        return a.handle(r);
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A JSON object from key/value pairs (values: String, Number, Boolean, JsonElement, Collection, null). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(j(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    /** One request: its parameters (text), its uploaded files (part name -> URL) and its caller. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, String> files = new LinkedHashMap<>();
        JsonObject me;
        String token;

        Req(HttpExchange ex, Store st) throws IOException {
            form(ex.getRequestURI().getRawQuery());
            byte[] body = read(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.toLowerCase().startsWith("multipart/")) {
                multipart(body, type, st);
            } else {
                String s = new String(body, UTF_8).trim();
                if (s.startsWith("{")) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s).getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        if (!v.isJsonNull()) p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                } else {
                    form(s);
                }
            }
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] body, String type, Store st) {
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (!bm.find()) return;
            String b = "--" + bm.group(1), all = new String(body, ISO_8859_1);
            int i = all.indexOf(b);
            while (i >= 0 && !all.startsWith("--", i + b.length())) {
                int next = all.indexOf("\r\n" + b, i + b.length());
                if (next < 0) break;
                String part = all.substring(i + b.length() + 2, next);
                int h = part.indexOf("\r\n\r\n");
                if (h >= 0) {
                    String head = part.substring(0, h), name = attr(head, "name"), fileName = attr(head, "filename");
                    byte[] data = part.substring(h + 4).getBytes(ISO_8859_1);
                    if (name != null && fileName != null) {
                        if (data.length > 0) files.put(name, st.save(data, fileName));
                    } else if (name != null) {
                        p.put(name, new String(data, UTF_8));
                    }
                }
                i = next + 2;
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("(?i);\\s*" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }

        String s(String k) {
            String v = p.get(k);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        /** The text under k exactly as sent (passwords). */
        String raw(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean b(String k) {
            return s(k).equalsIgnoreCase("true") || s(k).equals("1");
        }

        /** The JSON text under k, parsed. */
        JsonElement json(String k) {
            try {
                return JsonParser.parseString(s(k));
            } catch (RuntimeException e) {
                throw fail("Parameter " + k + " is not valid JSON");
            }
        }

        int meId() {
            return Store.i(me, "Id");
        }
    }
}
