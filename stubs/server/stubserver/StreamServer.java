package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the streaming server, which can't be had here: serves GET /harus/<direct>?<query>
 * on this machine, computing each answer from a catalogue file (catalogue.json beside this file
 * unless another is named). The key parameter jangunggul is passed through unchecked. A request
 * that it does not know gets 404 with an empty body.
 */
public class StreamServer {
    /** The nine lists, in the order of the home answer's keys. */
    static final String[] LISTS = {"latest", "featured", "trending", "action", "animation", "adventure", "thriller", "romance", "horror"};
    static final String[] HOME_KEYS = {"kesatu", "kedua", "ketiga", "keempat", "kelima", "keenam", "ketujuh", "kelapan", "kesembilan"};
    static final String[] TITLE_FIELDS = {"id", "channel_title", "channel_rating", "Counter", "channel_thumbnail", "imgbackground"};
    static final String[] FEATURED_FIELDS = {"id", "channel_title", "channel_rating", "Counter", "imgbesar", "textkecil", "imgbackground"};

    private final JSONObject catalogue;
    private final HttpServer server;

    public StreamServer(String cataloguePath) throws IOException, JSONException {
        catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get(cataloguePath)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/harus/", this::handle);
        server.start();
    }

    /** The origin to hand the app as -Dstreams.server. */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = new byte[0];
        try {
            JSONObject answer = answer(query(exchange.getRequestURI().getRawQuery()));
            if (answer != null) {
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    JSONObject answer(Map<String, String> query) throws JSONException {
        if (query.containsKey("settings")) {
            return new JSONObject().put("STREAME", catalogue.getJSONObject("settings"));
        }
        if (query.containsKey("home")) {
            return new JSONObject().put("STREAME", home());
        }
        for (String list : LISTS) {
            if (query.containsKey(list)) {
                return titles(title -> inList(title, list), TITLE_FIELDS);
            }
        }
        if (query.containsKey("cai")) {
            String[] words = query.get("cai").toLowerCase().split("\\*");
            return titles(title -> {
                String name = title.getString("channel_title").toLowerCase();
                for (String word : words) {
                    if (!name.contains(word)) {
                        return false;
                    }
                }
                return true;
            }, TITLE_FIELDS);
        }
        if (query.containsKey("cid")) {
            return titles(title -> String.valueOf(title.getInt("cid")).equals(query.get("cid")), TITLE_FIELDS);
        }
        if (query.containsKey("id")) {
            String[] fields = {"id", "channel_title", "channel_rating", "Counter", "channel_thumbnail", "imgbackground", "channel_url"};
            return titles(title -> String.valueOf(title.getInt("id")).equals(query.get("id")), fields);
        }
        return null;
    }

    private JSONObject home() throws JSONException {
        JSONObject home = new JSONObject()
                .put("cate", catalogue.getJSONArray("categories"))
                .put("SLIDEME", catalogue.getJSONArray("slides"))
                .put("msgs_home", catalogue.getJSONArray("messages"))
                .put("kemoviebesar", titles(title -> inList(title, "featured"), FEATURED_FIELDS).getJSONArray("STREAME"));
        JSONArray names = new JSONArray();
        JSONArray sections = catalogue.getJSONArray("sections");
        for (int i = 0; i < sections.length(); i++) {
            names.put(new JSONObject().put("nama_text", sections.getString(i)));
        }
        home.put("TXTUP", names);
        for (int i = 0; i < LISTS.length; i++) {
            String list = LISTS[i];
            home.put(HOME_KEYS[i], titles(title -> inList(title, list), TITLE_FIELDS).getJSONArray("STREAME"));
        }
        return home;
    }

    private static boolean inList(JSONObject title, String list) throws JSONException {
        JSONArray lists = title.getJSONArray("lists");
        for (int i = 0; i < lists.length(); i++) {
            if (lists.getString(i).equals(list)) {
                return true;
            }
        }
        return false;
    }

    interface Match {
        boolean test(JSONObject title) throws JSONException;
    }

    /** {"STREAME":[…]}: the matching titles, each with the given fields. */
    private JSONObject titles(Match match, String[] fields) throws JSONException {
        JSONArray found = new JSONArray();
        JSONArray titles = catalogue.getJSONArray("titles");
        for (int i = 0; i < titles.length(); i++) {
            JSONObject title = titles.getJSONObject(i);
            if (match.test(title)) {
                JSONObject entry = new JSONObject();
                for (String field : fields) {
                    entry.put(field, title.get(field));
                }
                found.put(entry);
            }
        }
        return new JSONObject().put("STREAME", found);
    }
}
