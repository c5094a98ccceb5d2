// Stand-in for the game's score server (www.scores.example/hof), which is not rebuilt.
// It keeps the scores it is sent in memory and answers the best ones, as the game's
// ScoreEntryForm and ScoreboardForm expect. The game reaches it as its HTTP proxy, so the
// request line holds the whole URL; only its path and query are read.
// Run: java stubs/score-server/ScoreServer.java PORT   (listens on 127.0.0.1)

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

public class ScoreServer {

    record Entry(String game, String series, String name, int score, String email, String country) {
    }

    static final List<Entry> scores = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/hof/submitscore.asp", ScoreServer::submit);
        server.createContext("/hof/showscore.asp", ScoreServer::show);
        server.start();
        System.out.println("Score server stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static void submit(HttpExchange exchange) throws IOException {
        Map<String, String> p = query(exchange);
        try {
            Entry entry = new Entry(p.get("game"), p.get("series"), p.get("name"), Integer.parseInt(p.get("score")),
                    p.getOrDefault("email", ""), p.getOrDefault("country", ""));
            synchronized (scores) {
                scores.add(entry);
            }
            reply(exchange, 200, "OK");
        } catch (RuntimeException e) {
            reply(exchange, 400, "bad score");
        }
    }

    static void show(HttpExchange exchange) throws IOException {
        Map<String, String> p = query(exchange);
        int top = Integer.parseInt(p.getOrDefault("top", "10"));
        StringBuilder body = new StringBuilder();
        synchronized (scores) {
            scores.stream()
                    .filter(e -> e.game().equals(p.get("game")) && e.series().equals(p.get("series")))
                    .sorted((a, b) -> Integer.compare(b.score(), a.score()))
                    .limit(top)
                    .forEach(e -> body.append(body.length() == 0 ? "" : "~~").append(e.name()).append("~~").append(e.score()));
        }
        reply(exchange, 200, body.toString());
    }

    static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
