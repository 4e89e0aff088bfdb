/*
 * Stands in for the PubNub network: the HTTP endpoints that pubnub-gson 4.21.0 calls with
 * setSecure(false) and its origin pointed here (time, subscribe, publish, history, leave, heartbeat).
 * Keys are not checked. Each channel keeps its published messages (for history, unless published with
 * store=0); a subscribe long poll is answered with the messages published on its channels after its
 * timetoken "tt", or held until one is published or HOLD_MS pass (then answered empty). Held polls are
 * answered from the publishing thread or a timer, so no server thread waits.
 * Timetokens are 17-digit (10 ns units), strictly increasing.
 * Test endpoint: /stub/chat?Channel= answers {"Listeners": [uuid of each client whose poll waits on it]}.
 */
package stubs.server;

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
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class ChatNetwork {
    static final long HOLD_MS = 5000;

    private static final class Message {
        final String channel;
        final long timetoken;
        final JsonElement payload;
        final String publisher;
        final boolean stored;

        Message(String channel, long timetoken, JsonElement payload, String publisher, boolean stored) {
            this.channel = channel;
            this.timetoken = timetoken;
            this.payload = payload;
            this.publisher = publisher;
            this.stored = stored;
        }
    }

    /** A subscribe long poll waiting for a message. */
    private static final class Poll {
        final HttpExchange exchange;
        final String subKey;
        final Set<String> channels;
        final long since;
        final String uuid;

        Poll(HttpExchange exchange, String subKey, Set<String> channels, long since, String uuid) {
            this.exchange = exchange;
            this.subKey = subKey;
            this.channels = channels;
            this.since = since;
            this.uuid = uuid;
        }
    }

    private final List<Message> messages = new ArrayList<>();
    private final List<Poll> polls = new ArrayList<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "chat-network-timer");
        t.setDaemon(true);
        return t;
    });
    private long lastToken;

    private ChatNetwork() {
    }

    public static ChatNetwork install(HttpServer server) {
        ChatNetwork net = new ChatNetwork();
        server.createContext("/time/0", ex -> reply(ex, "[" + net.currentToken() + "]"));
        server.createContext("/v2/subscribe/", net::subscribe);
        server.createContext("/publish/", net::publish);
        server.createContext("/v2/history/", net::history);
        // leave and heartbeat: nothing is tracked about presence, both are acknowledged.
        server.createContext("/v2/presence/", ex -> reply(ex,
                "{\"status\":200,\"message\":\"OK\",\"service\":\"Presence\"" + (ex.getRequestURI().getRawPath().endsWith("/leave") ? ",\"action\":\"leave\"}" : "}")));
        server.createContext("/stub/chat", ex -> reply(ex, net.listeners(query(ex).getOrDefault("Channel", ""))));
        return net;
    }

    /** Forgets every message (held polls keep waiting). */
    public synchronized void reset() {
        messages.clear();
    }

    private synchronized String listeners(String channel) {
        JsonArray uuids = new JsonArray();
        for (Poll p : polls) if (p.channels.contains(channel)) uuids.add(p.uuid);
        JsonObject o = new JsonObject();
        o.add("Listeners", uuids);
        return o.toString();
    }

    /** Now as a timetoken, never below one already given out, so later messages come after it. */
    private synchronized long currentToken() {
        lastToken = Math.max(System.currentTimeMillis() * 10000, lastToken);
        return lastToken;
    }

    /** GET /v2/subscribe/{subKey}/{channels}/0?tt=&tr= */
    private void subscribe(HttpExchange ex) {
        String[] path = segments(ex);
        String subKey = path[3];
        Set<String> channels = new HashSet<>(Arrays.asList(path[4].split(",")));
        long since = Long.parseLong(query(ex).getOrDefault("tt", "0"));
        Poll poll = new Poll(ex, subKey, channels, since, query(ex).getOrDefault("uuid", ""));
        String answer;
        synchronized (this) {
            // tt=0 starts a subscription: it only learns the current timetoken.
            answer = since == 0 ? envelope(poll, new ArrayList<>(), currentToken()) : collect(poll);
            if (answer == null) polls.add(poll);
        }
        if (answer != null) {
            reply(ex, answer);
            return;
        }
        timer.schedule(() -> {
            boolean waiting;
            synchronized (this) {
                waiting = polls.remove(poll);
            }
            if (waiting) reply(ex, envelope(poll, new ArrayList<>(), since));
        }, HOLD_MS, TimeUnit.MILLISECONDS);
    }

    /** The poll's answer with the messages after its timetoken, or null when there are none. */
    private String collect(Poll poll) {
        List<Message> found = new ArrayList<>();
        for (Message m : messages) {
            if (m.timetoken > poll.since && poll.channels.contains(m.channel)) found.add(m);
        }
        return found.isEmpty() ? null : envelope(poll, found, found.get(found.size() - 1).timetoken);
    }

    private static String envelope(Poll poll, List<Message> found, long cursor) {
        JsonArray m = new JsonArray();
        for (Message msg : found) {
            JsonObject p = new JsonObject();
            p.addProperty("t", String.valueOf(msg.timetoken));
            p.addProperty("r", 1);
            JsonObject o = new JsonObject();
            o.addProperty("a", "0");
            o.addProperty("c", msg.channel);
            o.add("d", msg.payload);
            o.addProperty("i", msg.publisher);
            o.addProperty("k", poll.subKey);
            o.add("p", p);
            m.add(o);
        }
        JsonObject t = new JsonObject();
        t.addProperty("t", String.valueOf(cursor));
        t.addProperty("r", 1);
        JsonObject env = new JsonObject();
        env.add("t", t);
        env.add("m", m);
        return env.toString();
    }

    /** GET /publish/{pubKey}/{subKey}/0/{channel}/0/{message JSON}, or POST without the last part and the JSON as body. */
    private void publish(HttpExchange ex) throws IOException {
        String[] path = segments(ex);
        Map<String, String> query = query(ex);
        String json = path.length > 7 ? path[7] : new String(readAll(ex.getRequestBody()), UTF_8);
        JsonElement payload = JsonParser.parseString(json);
        Map<HttpExchange, String> answers = new HashMap<>();
        long timetoken;
        synchronized (this) {
            timetoken = lastToken = Math.max(System.currentTimeMillis() * 10000, lastToken + 1);
            Message msg = new Message(path[5], timetoken, payload, query.getOrDefault("uuid", ""), !"0".equals(query.get("store")));
            messages.add(msg);
            for (Poll poll : new ArrayList<>(polls)) {
                if (poll.channels.contains(msg.channel)) {
                    polls.remove(poll);
                    answers.put(poll.exchange, collect(poll));
                }
            }
        }
        answers.forEach(ChatNetwork::reply);
        reply(ex, "[1,\"Sent\",\"" + timetoken + "\"]");
    }

    /** GET /v2/history/sub-key/{subKey}/channel/{channel}?count=&reverse=&include_token=&start=&end= */
    private void history(HttpExchange ex) {
        String channel = segments(ex)[6];
        Map<String, String> q = query(ex);
        int count = Integer.parseInt(q.getOrDefault("count", "100"));
        long start = Long.parseLong(q.getOrDefault("start", String.valueOf(Long.MAX_VALUE)));
        long end = Long.parseLong(q.getOrDefault("end", "0"));
        List<Message> found = new ArrayList<>();
        synchronized (this) {
            for (Message m : messages) {
                if (m.stored && m.channel.equals(channel) && m.timetoken < start && m.timetoken >= end) found.add(m);
            }
        }
        // The newest `count` messages, or the oldest with reverse=true; oldest first either way.
        if (found.size() > count) {
            found = Boolean.parseBoolean(q.get("reverse")) ? found.subList(0, count) : found.subList(found.size() - count, found.size());
        }
        boolean withTokens = Boolean.parseBoolean(q.get("include_token"));
        JsonArray list = new JsonArray();
        for (Message m : found) {
            if (withTokens) {
                JsonObject o = new JsonObject();
                o.add("message", m.payload);
                o.addProperty("timetoken", m.timetoken);
                list.add(o);
            } else {
                list.add(m.payload);
            }
        }
        JsonArray answer = new JsonArray();
        answer.add(list);
        answer.add(found.isEmpty() ? 0 : found.get(0).timetoken);
        answer.add(found.isEmpty() ? 0 : found.get(found.size() - 1).timetoken);
        reply(ex, answer.toString());
    }

    /** Path parts, each percent-decoded on its own so an encoded '/' stays inside its part. */
    private static String[] segments(HttpExchange ex) {
        String[] raw = ex.getRequestURI().getRawPath().split("/");
        for (int i = 0; i < raw.length; i++) raw[i] = decode(raw[i]);
        return raw;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, String json) {
        byte[] body = json.getBytes(UTF_8);
        try {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (IOException e) {
            // The client went away (a cancelled long poll); nothing to answer.
        } finally {
            ex.close();
        }
    }
}
