/*
 * Stand-in for the app's server, which is not available: serves the two paging endpoints the app
 * calls, from data files in stubs/data (JSON Lines, one entry a line, grouped by groupId).
 * Start: java -cp target/classes stubserver.AppServer [port] [data folder]
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {
    /** How many groups one page holds. */
    static final int GROUPS_PER_PAGE = 3;
    private static final Pattern GROUP_ID = Pattern.compile("\"groupId\"\\s*:\\s*(\\d+)");

    public static HttpServer start(int port, String dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        serve(server, "/chat-color/fromindex", Paths.get(dataDir, "chat-color.jsonl"));
        serve(server, "/name-symbol/fromindex", Paths.get(dataDir, "name-symbol.jsonl"));
        server.start();
        return server;
    }

    private static void serve(HttpServer server, String path, Path data) {
        server.createContext(path, exchange -> {
            int status = 200;
            byte[] body;
            try {
                int index = Integer.parseInt(query(exchange.getRequestURI().getRawQuery(), "index"));
                body = page(Files.readAllLines(data, StandardCharsets.UTF_8), index).getBytes(StandardCharsets.UTF_8);
            } catch (NumberFormatException e) {
                status = 400;
                body = "index must be a number".getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * The entries of groups index to index + GROUPS_PER_PAGE - 1, counting groups from 1 in file
     * order, as {"data":{"list":[...]}}. Past the last group the list is empty.
     */
    static String page(List<String> lines, int index) {
        StringJoiner list = new StringJoiner(",", "{\"data\":{\"list\":[", "]}}");
        int group = 0;
        String lastId = null;
        for (String line : lines) {
            Matcher m = GROUP_ID.matcher(line);
            if (!m.find()) {
                continue;
            }
            if (!m.group(1).equals(lastId)) {
                group++;
                lastId = m.group(1);
            }
            if (group >= index && group < index + GROUPS_PER_PAGE) {
                list.add(line.trim());
            }
        }
        return list.toString();
    }

    private static String query(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return "";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String dataDir = args.length > 1 ? args[1] : "stubs/data";
        start(port, dataDir);
        System.out.println("Serving " + dataDir + " on http://127.0.0.1:" + port);
    }
}
