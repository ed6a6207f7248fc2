// Stand-in for the game's server: answers the release-info (cmd=rv) and credits (cmd=cr) form POSTs.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameServer {

    private final String releaseJson;
    private final Map<String, List<Integer>> credits = new HashMap<>();
    private HttpServer server;

    public GameServer(String releaseJson) {
        this.releaseJson = releaseJson;
    }

    /** Starts on 127.0.0.1 (port 0 = any free port); returns the URL to post to. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/games/relase_version/";
    }

    /** Holds a credit for the game id until it is fetched. */
    public synchronized void addCredit(String gid, int amount) {
        credits.computeIfAbsent(gid, k -> new ArrayList<>()).add(amount);
    }

    public void stop() {
        server.stop(0);
    }

    /** Returns the credits held for gid as a JSON array and forgets them. */
    private synchronized String takeCredits(String gid) {
        List<Integer> amounts = credits.remove(gid);
        StringBuilder json = new StringBuilder("[");
        if (amounts != null) {
            for (int i = 0; i < amounts.size(); i++) {
                if (i > 0) {
                    json.append(',');
                }
                json.append("{\"amount\":").append(amounts.get(i)).append('}');
            }
        }
        return json.append(']').toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = null;
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = parseForm(
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String cmd = form.get("cmd");
                if ("rv".equals(cmd)) {
                    body = releaseJson;
                } else if ("cr".equals(cmd) && form.get("gid") != null) {
                    body = takeCredits(form.get("gid"));
                }
            }
            if (body == null) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }
}
