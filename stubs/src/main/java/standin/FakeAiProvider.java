// Stand-in AI provider (stubs/): chat-completions on 127.0.0.1, checks the key, echoes the last user message.
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public final class FakeAiProvider {
    private final HttpServer server;
    private final String key;

    private FakeAiProvider(int port, String key) throws IOException {
        this.key = key;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Port 0 = any free port. */
    public static FakeAiProvider start(int port, String key) throws IOException { return new FakeAiProvider(port, key); }
    public int port() { return server.getAddress().getPort(); }
    public void stop() { server.stop(0); }

    /** Arguments: port (8089) and accepted key (test-key). */
    public static void main(String[] args) throws IOException {
        FakeAiProvider p = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? args[1] : "test-key");
        System.out.println("Fake AI provider: http://127.0.0.1:" + p.port() + "/v1, key " + p.key);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath(), content = null;
            if (!exchange.getRequestMethod().equals("POST") || !path.endsWith("/chat/completions")) {
                reply(exchange, 404, error("Not found: " + path));
            } else if (!("Bearer " + key).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                reply(exchange, 401, error("Incorrect API key provided"));
            } else {
                try {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    for (JsonElement m : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("messages")) {
                        if ("user".equals(m.getAsJsonObject().get("role").getAsString())) content = m.getAsJsonObject().get("content").getAsString();
                    }
                } catch (RuntimeException ignored) {
                }
                // Replies echo the last user message and carry only object and choices; a real
                // chat-completions response also has id, created, model and usage.
                if (content == null) reply(exchange, 400, error("Bad request: no user message"));
                else reply(exchange, 200, Map.of("object", "chat.completion", "choices", List.of(Map.of("index", 0,
                        "finish_reason", "stop", "message", Map.of("role", "assistant", "content", content)))));
            }
        }
    }

    private static Object error(String message) { return Map.of("error", Map.of("message", message)); }

    private static void reply(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
