// Stand-in for the novel data server: book catalogs and the cloud shelf.
package novel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelServer {
    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Map<String, Map<String, JSONObject>> shelves = new HashMap<>();
        server.createContext("/catalog", ex -> {
            String gid = param(ex, "gid");
            File file = new File(dataDir, "catalog/" + gid + ".json");
            if (gid == null || !gid.matches("\\d+") || !file.isFile()) {
                send(ex, 404, new byte[0]);
            } else {
                send(ex, 200, Files.readAllBytes(file.toPath()));
            }
        });
        server.createContext("/shelf", ex -> {
            try {
                JSONArray books = new JSONArray(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                Map<String, JSONObject> shelf = shelves.computeIfAbsent(String.valueOf(param(ex, "uid")), k -> new LinkedHashMap<>());
                for (int i = 0; i < books.length(); i++) {
                    JSONObject book = books.getJSONObject(i);
                    shelf.put(book.optString("gid"), book);
                }
                send(ex, 200, new JSONArray(shelf.values()).toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                send(ex, 400, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    private static String param(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals(name)) {
                    return URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
